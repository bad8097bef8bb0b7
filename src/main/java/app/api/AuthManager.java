package app.api;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.widget.Toast;

import app.AppConfig;
import app.AppInfo;
import app.PrefKeys;
import app.StringCipher;
import app.storage.Prefs;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.rmdigital.uniplay62.R;

import util.text.builder.concat.StringAppender;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.sopcast.android.SopCast;
import org.sopcast.android.Utils;
import org.sopcast.android.beans.AuthInfo;
import org.sopcast.android.beans.CustomUserInfo;

public class AuthManager {

    public Context context;
    public HttpParams params;

    public static String state;

    public static AuthInfo authInfo;
    public static final String prefsName = "BSUser";
    public static long lastUpdate = 0;

    public enum UrlType {REGISTER, LOGIN, AUTH, CHANNEL, VOD_CHANNEL, EPG, UPDATE, MESSAGE}

    public AuthManager(Context context) {
        this.context = context;
        state = "";
    }

    public static HttpParams getParams(AuthManager manager) {
        return manager.params;
    }

    public static void applyAuth(AuthManager manager, String message) {
        manager.parseAuthInfo(message);
    }

    public static void applyCustomInfo(AuthManager manager, String message) {
        manager.parseCustomInfo(message);
    }

    public final void parseAuthInfo(String message) {
        try {
            authInfo = com.alibaba.fastjson.JSON.parseObject(message, AuthInfo.class);
            if (authInfo != null) {
                Prefs.put(PrefKeys.userCode, authInfo.code);
            }

            if (authInfo == null || authInfo.service == null) {
                SopCast.showMessageResource(R.string.noServiceInfo);
                SopCast.handler.sendEmptyMessage(10);
            } else if (authInfo.code != 0 && authInfo.code != -12) {
                SopCast.showMessage(authInfo.result, Toast.LENGTH_SHORT);
                SopCast.handler.sendEmptyMessage(10);
            } else if (AppConfig.customInfoEnabled && !AppConfig.customInfoUrl.equals("")) {
                String url = AppConfig.customInfoUrl + "?id=" + authInfo.user.user_id;
                PostRequest<String> pr = new PostRequest<String>(url).cacheKey(url);
                pr = pr.tag(this);
                pr.execute(new CustomInfoCallback(this));
            } else {
                SopCast.handler.sendEmptyMessage(15);
            }
        } catch (Exception e) {
            SopCast.showMessage("Parse user data error!", Toast.LENGTH_SHORT);
            SopCast.handler.sendEmptyMessage(10);
        }
    }

    public final void parseCustomInfo(String message) {
        try {
            CustomUserInfo customUserInfo = com.alibaba.fastjson.JSON.parseObject(message, CustomUserInfo.class);
            if (customUserInfo == null || !customUserInfo.code.equals("0")) {
                return;
            }
            if (customUserInfo.reseller != null && customUserInfo.reseller.name != null) {
                authInfo.service.reseller = customUserInfo.reseller.name;
            }
            if (customUserInfo.reseller != null && customUserInfo.reseller.phone != null) {
                authInfo.service.telephone = customUserInfo.reseller.phone;
            }
            if (customUserInfo.reseller != null && customUserInfo.reseller.im != null) {
                authInfo.service.website = customUserInfo.reseller.im;
            }
        } catch (Exception e) {
        } finally {
            SopCast.handler.sendEmptyMessage(15);
        }

    }

    public void autoLogin() {
        boolean doLogin = false;

        if (Prefs.get(PrefKeys.loginType, 0) == 2 && !"".equals("")) {
            doLogin = true;
        }
        if (Prefs.get(PrefKeys.loginType, 0) == 1 && !Prefs.get(PrefKeys.username, "").equals("")) {
            doLogin = true;
        }

        if (!doLogin) {
            if (AppConfig.legacyLogin) {        // Convert old login files into new login preferences
                Properties properties = new Properties();
                String oldUsername = "";
                String oldPassword = "";
                try {
                    if (context.getFileStreamPath(StringCipher.decrypt("")).exists()) {
                        FileInputStream fis = context.openFileInput(StringCipher.decrypt(""));
                        properties.load(fis);
                        fis.close();
                        if ((properties.getProperty(StringCipher.decrypt("")) != null)) {
                            oldUsername = Utils.decodeValue(Base64.DEFAULT, properties.getProperty(StringCipher.decrypt("")));
                        }
                        if ((properties.getProperty(StringCipher.decrypt("")) != null)) {
                            oldPassword = Utils.decodeValue(Base64.DEFAULT, properties.getProperty(StringCipher.decrypt("")));
                        }
                        if (!oldUsername.equals("") && !oldPassword.equals("")) {
                            Prefs.put(PrefKeys.loginType, 1);
                            Prefs.put(PrefKeys.username, oldUsername);
                            Prefs.put(PrefKeys.password, oldPassword);
                            doLogin = true;
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }

                if (doLogin) {
                    loginRequest();
                    return;
                }
            }

            if (AppConfig.registerEnabled && !AppConfig.registerDone) {
                registerDevice();
            } else {
                SopCast.handler.sendEmptyMessage(10);
            }
        } else {
            loginRequest();
        }
    }

    public void loginRequest() {
        HttpParams params = new HttpParams();
        params.put("from", "ap");
        if (Prefs.get(PrefKeys.loginType, 0) == 2) {
            params.put("did", "");
        } else if (Prefs.get(PrefKeys.loginType, 0) == 1) {
            params.put("username", Prefs.get(PrefKeys.username, ""));
            params.put("password", Prefs.get(PrefKeys.password, ""));
            params.put("packageName", AppInfo.packageName);
            params.put("appName", AppInfo.appName);
            params.put("appVersion", AppInfo.appVersion);
            params.put("buildBrand", Build.BRAND);
            params.put("buildProduct", Build.PRODUCT);
            params.put("buildBoard", Build.BOARD);
            params.put("buildABI", Build.CPU_ABI);
            params.put("buildDisplay", Build.DISPLAY);
            params.put("buildModel", Build.MODEL);
            params.put("sysVersion", Build.VERSION.RELEASE);
        }
        this.params = params;

        ConfigTask task = new ConfigTask(this, params);
        AppState.authManager = this;
        new Thread(task).start();
    }

    public void registerDevice() {
        String did = "";
        if ("".equals("")) {
            did = AppInfo.deviceId;
            Prefs.put(PrefKeys.deviceId, did);
        }
        if (did.equals("")) {
            did = Prefs.createDeviceId();
            Prefs.put(PrefKeys.deviceId, did);
        }

        StringAppender.log("NwQFCBZNBhEZBlNEClJUH0Y=", new StringBuilder(), did);
        String url = getUrl(UrlType.REGISTER);


        RegisterCallback rc = new RegisterCallback(this);
        PostRequest<String> pr = new PostRequest<String>(url).params("did", did);
        pr = pr.tag(this).cacheMode(CacheMode.NO_CACHE);
        pr.execute(rc);

    }

    public static String appendToken(String url) {
        String path;
        if (url == null || url.equals("")) {
            return "";
        } else if (url.indexOf("?") > 0) {
            path = new StringBuilder(url).append("&t=").append(authInfo.service.token).toString();
        } else {
            path = new StringBuilder(url).append("?t=").append(authInfo.service.token).toString();
        }
        return path;
    }

    public static String getUrl(UrlType type) {
        String url = "";
        if ((authInfo == null || authInfo.service == null) && type != UrlType.LOGIN && type != UrlType.REGISTER) {
            return "";
        }
        switch (type) {
            case REGISTER:
                url = AppConfig.registerUrl;
                break;
            case LOGIN:
                url = AppConfig.loginUrl;
                break;
            case AUTH:
                url = authInfo.service.auth_url;
                break;
            case CHANNEL:
                url = appendToken(authInfo.service.ch_url);
                break;
            case VOD_CHANNEL:
                url = appendToken(authInfo.service.vod_url);
                break;
            case EPG:
                url = appendToken(authInfo.service.epg_url);
                break;
            case UPDATE:
                url = appendToken(authInfo.service.update_url);
                break;
            case MESSAGE:
                url = appendToken(authInfo.service.message_url);
                break;
        }

        // A non-zero server index is inserted after the first host label.
        int server = Prefs.get("SERVER", 0);
        if (server != 0) {
            url = url.replaceFirst("\\.", "-b" + server + ".");
        }

        StringAppender.log("EBMOW0U=", new StringBuilder(), url);

        return url;
    }
}
