package util.text.builder.concat;

import android.util.Log;

public class StringAppender {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    // Logs the value under the given tag, through the given builder
    public static void log(String tag, StringBuilder builder, String value) {
        Log.d(tag, builder.append(value).toString());
    }
}
