/*
 * Decodes base64 text with the given Base64 flags and turns the bytes into a String with the
 * platform default charset.
 */
package org.sopcast.android;

import android.util.Base64;

public class Utils {
    public static String decodeValue(int flags, String text) {
        return new String(Base64.decode(text, flags));
    }
}
