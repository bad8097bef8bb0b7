package app;

// The app's settings; the URLs point at the service on this machine (see stubs/server).
public class AppConfig {
    public static boolean enabled = true;
    public static boolean legacyLogin = false;
    public static boolean registerEnabled = true;
    public static boolean registerDone;
    public static boolean customInfoEnabled = true;
    public static String customInfoUrl = "http://localhost:8917/custom";
    public static String registerUrl = "http://localhost:8917/register";
    public static String loginUrl = "http://localhost:8917/login";
    public static String configR = "", configS = "", configT = "", configE = "";
}
