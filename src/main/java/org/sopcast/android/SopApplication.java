/*
 * Application subclass that stores itself in a static field for code that needs an app Context,
 * such as Prefs and ValueConverter, then fills AppInfo. A failure while loading AppInfo is only
 * logged, so startup continues without those fields.
 */
package org.sopcast.android;

import android.app.Application;
import android.util.Log;

import app.AppInfo;

public class SopApplication extends Application {
    public static SopApplication instance;

    public static SopApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before AppInfo.load, so anything reached during startup can already get the
        // instance.
        instance = this;
        try {
            AppInfo.load(this);
        } catch (Exception e) {
            Log.e("SopApplication", "app info", e);
        }
    }
}
