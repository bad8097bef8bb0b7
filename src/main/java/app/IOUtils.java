package app;

public class IOUtils {
    // The service's init URL, on this machine (see stubs/server)
    public static String w = "http://localhost:8917/init";

    // The key of the service's encoded answers
    public static String K() {
        return "answer-key";
    }
}
