/*
 * Reads and writes int and string values in the shared-preferences file named by
 * AuthManager.prefsName. The store is fetched through the application instance on every call, so
 * SopApplication.onCreate must have run first. Writes use commit, which returns only once the
 * value is saved, so a read right after a put sees it.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.AuthManager;

import java.util.UUID;

import org.sopcast.android.SopApplication;

public class Prefs {
    static SharedPreferences store() {
        return SopApplication.getInstance().getSharedPreferences(AuthManager.prefsName, Context.MODE_PRIVATE);
    }

    public static int get(String key, int value) {
        return store().getInt(key, value);
    }

    public static String get(String key, String value) {
        return store().getString(key, value);
    }

    public static void put(String key, int value) {
        store().edit().putInt(key, value).commit();
    }

    public static void put(String key, String value) {
        store().edit().putString(key, value).commit();
    }

    /**
     * Gives a new random UUID on each call, so the caller must store it to keep the same id.
     */
    public static String createDeviceId() {
        return UUID.randomUUID().toString();
    }
}
