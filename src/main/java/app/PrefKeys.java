/*
 * Names of the shared-preference keys that the login code and the tests read and write through
 * Prefs.
 */
package app;

public class PrefKeys {
    public static final String userCode = "userCode";
    public static final String loginType = "loginType";
    public static final String username = "username";
    public static final String password = "password";
    public static final String deviceId = "deviceId";
}
