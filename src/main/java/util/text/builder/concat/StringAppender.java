package util.text.builder.concat;

import android.util.Log;

public class StringAppender {
    // Logs the value under the given tag, through the given builder
    public static void log(String tag, StringBuilder builder, String value) {
        // Appends to the caller's builder, so the value stays in it and repeated calls accumulate.
        Log.d(tag, builder.append(value).toString());
    }
}
