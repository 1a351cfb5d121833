/*
 * Names integer status codes: 200, 401, 404 and 500 reuse HTTP status numbers, while the rest are
 * app-specific values from 601 to 823. Because they are compile-time constants, the compiler
 * inlines them into calling classes, so changing a value means recompiling those callers.
 */
package bi.lumitel.data.net.api;

public class ErrorCode {
	public static final int ERROR_CODE = 404;
	public static final int SUCCESSFULLY_CODE = 200;
	public static final int ERROR_WEB_SERVICCE_CODE = 621;

	public static final int CAN_NOT_FOUND_USER = 800;
	public static final int ERROR_X_AUTH_TYPE = 601;
	public static final int ERROR_CONNECT_DATABASE = 700;

	public static final int USER_NOT_ACTIVE = 801;
	public static final int USER_ALREADY_EXITS = 802;
	public static final int USER_NOT_EXITS_YET = 803;
	public static final int USER_IS_BLOCKING = 804;

	public static final int ERROR_PASSWORD_INCORRECT = 720;
	public static final int ERROR_DECRYPT_PASSWORD = 721;
	public static final int CAN_NOT_MATCHED_PASSWORD = 722;
	public static final int PASSWORD_CAN_NOT_NULL = 723;

	public static final int INVALID_TOKEN = 401;
	public static final int INVALID_USER_OR_PASSWORD = 500;

	public static final int MSISDN_INCORRECT = 821;
    public static final int NOT_EXITS_VAS_SERVICE = 622;
	/**
	 * 823 is declared before 822; no two constants in this class share a value.
	 */
	public static final int INVALIDATE_RESET_PASSWORD = 823;
	public static final int VALIDATION_CODE_INCORRECT = 822;
}
