/*
 * Reads the package name, display label, version name and secure Android ID from a Context into
 * static fields, then builds the user agent as label slash version. load must run before any of
 * these fields is read, and a null Android ID is stored as an empty string.
 */
package app;

import android.content.Context;
import android.provider.Settings;

public class AppInfo {
    public static String packageName, appName, appVersion, deviceId, userAgent;

    public static void load(Context context) throws Exception {
        packageName = context.getPackageName();
        appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = id == null ? "" : id;
        userAgent = appName + "/" + appVersion;
    }
}
