/*
 * Shape of the custom-info answer: a code text and the reseller's name, phone and im fields.
 */
package org.sopcast.android.beans;

public class CustomUserInfo {
    public String code;
    public Reseller reseller;

    public static class Reseller {
        public String name, phone, im;
    }
}
