package app;

// The app's settings; the URLs point at the service on this machine (see stubs/server).
public class AppConfig {
    public static boolean enabled = true;
    public static boolean legacyLogin = false;
    public static boolean registerEnabled = true;
    /**
     * Set to true only after the register answer has code 0; it stays false otherwise.
     */
    public static boolean registerDone;
    public static boolean customInfoEnabled = true;
    public static String initUrl = "http://localhost:8917/init";
    public static String customInfoUrl = "http://localhost:8917/custom";
    public static String registerUrl = "http://localhost:8917/register";
    public static String loginUrl = "http://localhost:8917/login";
    /**
     * Fields of the chosen login entry, filled in order by SopCast.selectLoginEntry.
     */
    public static String configR = "", configS = "", configT = "", configE = "";

    // The key of the service's encoded answers
    public static String responseKey() {
        return "answer-key";
    }
}
