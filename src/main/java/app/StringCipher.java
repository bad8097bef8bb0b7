package app;

// Hidden strings are not decoded: the text is returned as it is.
public class StringCipher {
    /**
     * The caller gets its argument back unchanged, null included.
     */
    public static String decrypt(String text) {
        return text;
    }
}
