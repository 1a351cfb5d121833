/*
 * Shared constants: preference and intent keys, language codes, update key strings, balance and
 * service identifiers, date patterns, HTTP status codes and display units. Several values repeat
 * under different names, and most fields after the first group are not final.
 */
package bi.lumitel.global;

public class GlobalDefine {
    public static final String KEY_LANGUAGE = "keyLanguage";
    public static final String FRANCE_LANGUAGE = "fr";
    public static final String ENGLISH_LANGUAGE = "en";
    /**
     * Written in tel: URI form, so it can be used directly as the data URI of a dial intent.
     */
    public static final String CALL_SUPORT_NUMBER = "tel:100";

    public static final int HTTP_REQUEST_TIMEOUT = 60;

    public static final String UPDATE_NOTIFICATION_READ = "update_notification_read";
    public static final String UPDATE_NOTIFICATION = "update_notification";
    public static final String UPDATE_LIST_SERVICES = "update_services";

    public static final String TYPE_DATA = "DATA";
    public static final String TYPE_SMS = "SMS";
    public static final String TYPE_CALL = "CALL";

    public static final int BALANCE_VOICE_ID =1;
    public static final int BALACE_PROMOTION_ID =10;
    public static final int BALACE_DATA_MI_MOTH_ID=13;
    public static final int BALACE_DATA_MI_DAY_ID=18;
    public static final int BALACE_DATA_MI_NIGHT_ID=42;
    public static final int BALACE_DATA_MI_WEEK_ID=17;
    public static final int BALACE_VOICE_INTERNAL_CALL_ID=22;
    public static final int BALACE_VOICE_INTERNAL_SMS_ID=31;

    /**
     * From here on the fields are not final, so any code can reassign them at runtime and every
     * later reader sees the new value.
     */
    public static String REQUEST_CONTENT_TYPE = "application/json";
    public static String IS_NO_ACCOUNT = "IS_NO_ACCOUNT";
    public static int SUCCESS_CODE = 200;
    /**
     * EXISTS_CODE and ERROR_CODE_500 are both 500, so a response with status 500 matches either
     * check.
     */
    public static int EXISTS_CODE = 500 ;
    public static String DEVICE_TYPE = "Android";
    public static String TOKEN = "token";
    public static String MSISDN = "msisdn";
    public static String IS_FIRST_LAUNCH = "isFirstLaunch";
    public static String LOGIN_PASSWORD = "Password";
    public static String LOGIN_REMOTE = "Remote";
    public static int ERROR_CODE_500 = 500;

    public static String DDMMYYY = "dd/MM/yyyy";
    /**
     * Year-month-day order, in which sorting the formatted strings as text gives the same order as
     * sorting the dates.
     */
    public static String YYMMDD = "yyyy-MM-dd";
    /**
     * hh is the 12-hour field and aa adds an am/pm marker, so an afternoon time prints as 02:05:00
     * PM.
     */
    public static String MMDDYYYYHHMMSSA = "MM/dd/yyyy hh:mm:ss aa";

    public static int TOKEN_EXPIRED=401;

    public static String TYPE_RECHAGE_CARD ="Card";
    public static String TYPE_RECHAGE_LUMICASH ="Lumicash";

    public static String NEW_TYPE_IMAGE="impressive";
    public static String NEW_TYPE_DEVICE="device";

    //==== LIST PAKCKAGE SERVICE ============
    public static String MONTH_PACKAGE = "MI_M";
    public static String NIGHT_PACKAGE = "MI_N";
    public static String WEEK_PACKAGE = "MI_W";
    public static String DAY_PACKAGE = "MI_D";
    public static String SOCIAL_PACKAGE = "SOCIAL";

    public static String TYPE_REGISTER_DATA = "Register";
    public static String TYPE_CANCEL_DATA = "Cancel";

    /**
     * VOICE_OFF_NET_ID and SMS_OFF_NET_ID hold 22 and 31, the same values as
     * BALACE_VOICE_INTERNAL_CALL_ID and BALACE_VOICE_INTERNAL_SMS_ID, so changing one set alone
     * makes the two sets diverge.
     */
    public static int VOICE_ON_NET_ID = 14;
    public static int VOICE_OFF_NET_ID = 22;
    public static int SMS_ON_NET_ID =11;
    public static int SMS_OFF_NET_ID = 31;

    // thong tin don vi hien thi thong tin

    public static String MONEY_UNIT = "Fbu";
    public static String CALL_UNIT = "mins";
    public static String SMS_UNIT = "count";
    public static  String SMS_VARIALBLE = "SMS";

    public static int TYPE_NOT_SUPPORT_CANCEL_REGISTER =0;
    public static int TYPE_SUPPORT_CANCEL_REGISTER =1;

    public static int STATUS_REGISTERD =1;
    public static int STATUS_NOT_RGISTERD =0;

    public static int MINIMUM_PASSWORD_LENGHT = 6;
}
