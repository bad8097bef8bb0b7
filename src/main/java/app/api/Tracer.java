package app.api;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

public class Tracer {
    public static void trace(String state, int step) {
        Log.d("Tracer", "step " + step + " " + state);
    }

    // Undoes the service's answer encoding: Base64 over the text XORed with the key
    public static String decode(String text, String key) {
        byte[] data = Base64.decode(text, Base64.DEFAULT);
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        // The key repeats over the data; with a 4-byte key, byte 5 is XORed with key byte 1. The
        // key must not be empty.
        for (int i = 0; i < data.length; i++) {
            data[i] ^= k[i % k.length];
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}
