/*
 * Two helpers around channel data: convert turns base64 image text into a Bitmap, and persist
 * writes the channel JSON text to the app's private file channels.json. Neither lets a failure
 * escape: bad base64 gives null, and write errors are only logged.
 */
package app.common.convert;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.sopcast.android.SopApplication;

public class ValueConverter {
    public static final String channelFile = "channels.json";

    // A bitmap from base64 image data; null when there is none or it is bad
    public static Bitmap convert(String text) {
        try {
            byte[] data = Base64.decode(text, Base64.DEFAULT);
            // decodeByteArray itself returns null when the decoded bytes are not an image, so a
            // null result covers that case too.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static void persist(String channelText) {
        // MODE_PRIVATE replaces the file's old content on each call, and try-with-resources closes
        // the stream even when the write fails.
        try (FileOutputStream out = SopApplication.getInstance().openFileOutput(channelFile, Context.MODE_PRIVATE)) {
            out.write(channelText.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e("ValueConverter", "persist", e);
        }
    }
}
