package solrafen.frameworks.ui.validation;

import solrafen.frameworks.ui.res.ResourceManager;

/**
 * Resource bundle for messages.
 *
 */
class Messages
{
	private static final String BUNDLE_NAME =
		"solrafen.frameworks.ui.validation.validationRB";

	/**
	 * Retrieves the resource for the given key, formatted with the given
	 * arguments.
	 * 
	 * @param pKey the resource key.
	 * @param pArgs the arguments to format the resource with.
	 * @return the corresponding resource.
	 */
	static String getMessage(String pKey, Object ...pArgs)
	{
		return getResources().getMessage(pKey, pArgs);
	}
	
	/**
	 * Retrieves the mnemonic key character associated with the given mnemonic
	 * key. The result is provided as an integer value, because all common
	 * Swing APIs that involve mnemonics expect an integer parameter
	 * rather than a char one.
	 *
	 * @param pKey
	 *            the bundle key for the mnemonic ID
	 *
	 * @return an {@code Integer} object representing the mnemonic character
	 */
	static Integer getMnemonic(String pKey)
	{
		return getResources().getMnemonic(pKey);
	}

	private static ResourceManager getResources()
	{
		// The manager is looked up again on every call rather than kept in a field. All three
		// accessors below go through here.
		return ResourceManager.getDefaultResourceManager(Messages.class);
	}
	
	/**
	 * Retrieves the resource for the given key.
	 * 
	 * @param pKey the resource key.
	 * @return the corresponding resource.
	 */
	public static String getString(String pKey)
	{
		return getResources().getString(pKey);
	}

	
	/**
	 * This class holds static accessors only and cannot be instantiated.
	 */
	private Messages() {}
}
