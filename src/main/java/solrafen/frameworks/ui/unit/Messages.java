package solrafen.frameworks.ui.unit;

import solrafen.frameworks.ui.res.ResourceManager;

/**
 * Message helpers for name space.
 */
class Messages {

    /**
     * Resources are looked up through Messages.class below; this bundle name is not read anywhere
     * in this class.
     */
    private static final String  BUNDLE_NAME = "solrafen.frameworks.ui.unit.unitRB"; //$NON-NLS-1$


    /**
     * Calls {@link ResourceManager#getMessage(String, Object...)
     * ResourceManager.getMessage} for the name space.
     * 
     * @param pKey the resource key
     * @param pArgs optional message arguments
     * @return the message
     */
    static String getMessage(String pKey, Object... pArgs) {
        return getResources().getMessage(pKey, pArgs);
    }


    /**
     * Calls {@link ResourceManager#getMnemonic(String) ResourceManager.getMnemonic}
     * for the name space.
     * 
     * @param pKey the resource key
     * @return the mnemonic.
     */
    static Integer getMnemonic(String pKey) {
        return getResources().getMnemonic(pKey);
    }


    private static ResourceManager getResources() {
        // Resources are keyed by this package's own Messages class, so keys here never clash with
        // other packages. Nothing is cached here; the lookup runs on every call.
        return ResourceManager.getDefaultResourceManager(Messages.class);
    }


    /** Delegates to {@link ResourceManager#getString(String)}. */
    public static String getString(String pKey) {
        return getResources().getString(pKey);
    }


    /**
     * Only static helpers; never instantiated.
     */
    private Messages() {
    }
}
