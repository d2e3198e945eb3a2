package app.wellevex;

/**
 * KEY_PASSWORD_SHOW_ENABLE is built from PRE once, at class initialization; changing PRE later
 * does not change it.
 */
public abstract class SecurityConstants {
    /***
     * 键的前缀
     */
    public static String PRE = "";
    /**
     * 密码错误次数
     */
    public static String KEY_VERIFY_WRONG_TIME = "key_verify_wrong_time";

    /**
     * 密码是否可以见
     */
    public static String KEY_PASSWORD_SHOW_ENABLE = PRE + ".showpassword";

    public static String SECURITY_PACKAGE = "com.transsion.security";
    public static String KEY_SHOW_FINGER_DIALOG = "show_finger_dialog";
}
