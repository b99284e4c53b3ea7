/*
 * Static lookups of localized strings, formatted messages and mnemonics by key, each fetching the
 * default ResourceManager for this class.
 */
package solrafen.frameworks.ui.swingworker;

import solrafen.frameworks.ui.res.ResourceManager;

class Messages {

    private static final String BUNDLE_NAME = "solrafen.frameworks.ui.swingworker.swingworkerRB";

    static String getMessage(String pKey, Object... pArgs) {
        return getResources().getMessage(pKey, pArgs);
    }

    static Integer getMnemonic(String pKey) {
        return getResources().getMnemonic(pKey);
    }

    private static ResourceManager getResources() {
        return ResourceManager.getDefaultResourceManager(Messages.class);
    }

    public static String getString(String pKey) {
        return getResources().getString(pKey);
    }

    /**
     * Private constructor; only the static methods are used.
     */
    private Messages() {
    }
}
