/*
 * Holds the validation error texts shown in the view as constants. Each one is looked up once from
 * the package's resource bundle through Messages when the class is first initialized, and stays
 * fixed after that.
 */
package solrafen.frameworks.ui.validation;

/**
 * Definition of localized messages for the validation messages shown in the view.
 *
 */
public final class ValidationMessages
{

	/**
	 * The 256 is passed as a format argument into the host-length message text. The
	 * username-length message below receives the same value.
	 */
	public static final String ERR_HOST_LENGTH = Messages.getMessage("ValidationMessages.host-length", 256);
	public static final String ERR_NEGATIVE = Messages.getString("ValidationMessages.non-negative");
	public static final String ERR_PORT_RANGE = Messages.getString("ValidationMessages.port-range");
	public static final String ERR_REQUIRED_FIELD = Messages.getString("ValidationMessages.required");
	public static final String ERR_USERNAME_LENGTH = Messages.getMessage("ValidationMessages.username-length", 256);
	public static final String ERR_HOST_NODE_INVALID = Messages.getString("ValidationMessages.host-node-invalid");
	public static final String ERR_HOST_NODE_PORT_UNSET = Messages.getString("ValidationMessages.host-node-port-unset");
	public static final String ERR_EAR_UPLOAD_EMPTY = Messages.getString("ValidationMessages.ear-upload-empty");
	public static final String ERR_EAR_DOWNLOAD_EMPTY = Messages.getString("ValidationMessages.ear-download-empty");
	public static final String ERR_LEADING_TRAILING_SPACES = Messages
		 .getString("ValidationMessages.leading-trailing-spaces");
	public static final String ERR_ENC_PASSWORDS_DONT_MATCH = Messages
		 .getString("ValidationMessages.encryption-passwords-dont-match");

	private ValidationMessages()
	{
	}

}
