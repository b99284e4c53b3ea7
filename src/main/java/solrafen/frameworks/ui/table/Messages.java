/*
 * Fetches this package's localized strings, formatted messages and mnemonics, with each static
 * method asking ResourceManager for the default manager tied to Messages.class on every call.
 */
package solrafen.frameworks.ui.table;

import solrafen.frameworks.ui.res.ResourceManager;

/**
 * Utility class for internationalization messages
 */
class Messages {
	private static final String BUNDLE_NAME = "solrafen.frameworks.ui.table.tableRB"; //$NON-NLS-1$

	public static String getMessage(String pKey, Object... pArgs) {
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
	 * Private so the class is never instantiated; all access goes through the static methods.
	 */
	private Messages() {
		
	}
}
