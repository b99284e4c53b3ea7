/*
 * Static lookup helpers that resolve keys through the default ResourceManager for this class,
 * returning message text, formatted messages and mnemonics.
 */
package solrafen.frameworks.ui.view;

import solrafen.frameworks.ui.res.ResourceManager;

class Messages {
    private static final String BUNDLE_NAME = "solrafen.frameworks.ui.view.viewRB"; //$NON-NLS-1$

    static String getMessage(String pKey, Object... pArgs) {
        return getResources().getMessage(pKey, pArgs);
    }

    static Integer getMnemonic(String pKey) {
        return getResources().getMnemonic(pKey);
    }

    /**
     * The manager is requested anew on every lookup rather than kept in a field.
     */
    private static ResourceManager getResources() {
        return ResourceManager.getDefaultResourceManager(Messages.class);
    }

    public static String getString(String pKey) {
        return getResources().getString(pKey);
    }

    private Messages() {
        // Hide constructor, no instances of this class
    }
}
