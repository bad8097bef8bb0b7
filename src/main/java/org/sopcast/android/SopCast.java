/*
 * Main activity and hub of shared static state. onCreate inflates the layout, creates the channel
 * manager, the login-failed dialog, a main-looper Handler and the AuthManager, then starts
 * InitTask on a new thread. Background work reports back through handler messages, and
 * handleMessage turns these into login requests, the login fragment or the main screen. The static
 * helpers show toasts, hide the loading view, build gradient and state backgrounds from colour
 * strings, and store a chosen login entry from the config JSON. Most statics are set only in
 * onCreate, so helpers that use them fail if called before it.
 */
package org.sopcast.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import app.AppConfig;
import app.PrefKeys;
import app.api.AppState;
import app.api.AuthManager;
import app.api.ChannelTask;
import app.api.InitCallback;
import app.api.InitTask;
import app.channel.ChannelManager;
import app.storage.Prefs;
import app.ui.login.LoginFragment;
import app.ui.login.MainScreen;

import com.rmdigital.uniplay62.R;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sopcast.android.beans.ChannelBean;

public class SopCast extends Activity {
    static SopCast instance;
    public static Handler handler;
    public static String urlPath = "/api/";
    /**
     * Flags kept as the strings "1" and "0"; loadSources decides whether ChannelSourcesTask sends
     * the current channel's id.
     */
    public static String loadSources = "0", sourcesPending = "0", sourceIndex = "0", headerRefresh = "", headerUid = "", headerCodec = "";
    public static String ge = "", hideLoginForm = "0", gradientStart = "", gradientCenter = "", gradientEnd = "";
    public static GradientDrawable tabDrawable = new GradientDrawable(), go2, go3, go4, go5, go6, go7, go8, go9, go10,
            go11, go12, go13, go14, go15, submitFocusedDrawable = new GradientDrawable(), submitDrawable = new GradientDrawable(), go18, go19, go20;
    public static Bitmap bannerBitmap, bg, footerBitmap, rootBitmap;
    public static ChannelBean currentChannel;
    public static ChannelManager channelManager;
    public static AlertDialog loginFailedDialog;
    public static View rootLayout, loadingView;

    public RadioButton firstTabButton, secondTabButton, thirdTabButton, fourthTabButton;
    public AuthManager authManager;
    public LoginFragment loginFragment;

    public static SopCast getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so getInstance and the toast helpers work for everything started below.
        instance = this;
        setContentView(R.layout.sopcast);
        rootLayout = findViewById(R.id.po);
        loadingView = findViewById(R.id.JJ);
        firstTabButton = findViewById(R.id.tab1);
        secondTabButton = findViewById(R.id.tab2);
        thirdTabButton = findViewById(R.id.tab3);
        fourthTabButton = findViewById(R.id.tab4);
        channelManager = new ChannelManager();
        loginFailedDialog = new AlertDialog.Builder(this).setMessage(R.string.login_failed).create();
        // A Handler on the main looper runs every message on the UI thread, whichever thread sent
        // it, so handleMessage may change fragments and views.
        handler = new Handler(Looper.getMainLooper(), this::handleMessage);
        authManager = new AuthManager(this);
        // InitTask starts last, after handler and authManager exist, because the init answer goes
        // on to the AuthManager's login.
        new Thread(new InitTask(authManager)).start();
    }

    /**
     * Returns true for every message, so each one counts as handled; codes other than the four
     * below do nothing.
     */
    boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 9: // device login
                // Login type 2 is stored before the request goes out.
                Prefs.put(PrefKeys.loginType, 2);
                authManager.loginRequest();
                break;
            case 10: // login needed, or the answer to one
                // A login fragment that is already attached only shows the new result. Otherwise a
                // new one is kept in loginFragment and replaces the content, so repeated 10
                // messages never stack login screens.
                if (loginFragment != null && loginFragment.isAdded()) {
                    loginFragment.handleLoginResult();
                } else {
                    show(loginFragment = new LoginFragment());
                }
                break;
            case 13: // username login
                authManager.loginRequest();
                break;
            case 15: // logged in
                show(new MainScreen());
                // commitNow has already created the main screen's view, so MainScreen.getInstance
                // is set before the channel answer can arrive.
                new Thread(new ChannelTask(authManager, AuthManager.getParams(authManager))).start();
                break;
        }
        return true;
    }

    void show(Fragment fragment) {
        // commitNow applies the replacement at once instead of queuing it, and it throws if the
        // activity state has already been saved.
        getFragmentManager().beginTransaction().replace(R.id.content, fragment).commitNow();
    }

    public static void showToast(String text, int duration) {
        // The stored activity serves as Context, so this works only after onCreate and on a thread
        // with a Looper.
        Toast.makeText(instance, text, duration).show();
    }

    public static void showMessage(String text, int duration) {
        showToast(text, duration);
    }

    public static void showMessage(int resId) {
        showToast(instance.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showMessageResource(int resId) {
        showMessage(resId);
    }

    public static void finishLoading(SopCast activity) {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Shows the load_error string as a short toast, then hides the shared loading view.
     */
    public static void showLoadError(SopCast activity) {
        showMessage(R.string.load_error);
        finishLoading(activity);
    }

    public static String getBaseUrl() {
        return InitCallback.baseUrl;
    }

    public static String configSuffix() {
        return "config";
    }

    public static String channelSuffix() {
        return "channels";
    }

    // A gradient of the colours that parse
    public static GradientDrawable gradientOf(String c1, String c2, String c3) {
        // Each string that Color.parseColor accepts fills the next slot; a null or bad one is only
        // logged, so n ends between 0 and 3. One colour gives a flat fill, and two or three give a
        // gradient in that order. With "#1565C0", "oops" and "#42A5F5", the result is a two-colour
        // gradient of the first and third.
        int[] colors = new int[3];
        int n = 0;
        for (String c : new String[]{c1, c2, c3}) {
            try {
                colors[n] = Color.parseColor(c);
                n++;
            } catch (RuntimeException e) {
                Log.w("SopCast", "colour " + c);
            }
        }
        GradientDrawable drawable = new GradientDrawable();
        if (n == 1) {
            drawable.setColor(colors[0]);
        } else if (n > 1) {
            // copyOf drops the unused slots, so no zero colour, which is transparent, joins the
            // gradient.
            drawable.setColors(Arrays.copyOf(colors, n));
        }
        return drawable;
    }

    // Shows the drawable while checked or focused
    public static StateListDrawable tabBackground(GradientDrawable drawable) {
        StateListDrawable states = new StateListDrawable();
        // States are matched in order, so checked wins over focused. A view that is neither
        // checked nor focused gets no drawable from this list.
        states.addState(new int[]{android.R.attr.state_checked}, drawable);
        states.addState(new int[]{android.R.attr.state_focused}, drawable);
        return states;
    }

    public static void setBackgroundBitmap(Context context, Bitmap bitmap, View view) {
        // A null bitmap leaves the view's current background as it is.
        if (bitmap != null) {
            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    // Takes login entry i of the config and saves it
    public static void selectLoginEntry(int i) {
        try {
            // configText must be a JSON object whose key "0" holds an array of entries, each an
            // array of at least four strings. For example, {"0":[["r1","s1","@one","e1"]]} with i
            // = 0 sets configR to "r1" and configT to "@one".
            JSONArray entry = new JSONObject(AppState.configText).getJSONArray("0").getJSONArray(i);
            AppConfig.configR = entry.getString(0);
            AppConfig.configS = entry.getString(1);
            AppConfig.configT = entry.getString(2);
            AppConfig.configE = entry.getString(3);
            // The four values are saved first, then the current index, through LoginFragment's
            // static savers.
            LoginFragment.saveConfigR();
            LoginFragment.saveConfigS();
            LoginFragment.saveConfigT();
            LoginFragment.saveConfigE();
            LoginFragment.saveCurrentIndex();
        } catch (JSONException e) {
            Log.e("SopCast", "login entry " + i, e);
        }
    }

    public static String numberText(int i) {
        return String.valueOf(i);
    }

    /**
     * Posts message 13, so handleMessage sends the username login request on the main thread.
     */
    public static void retryLogin(LoginFragment fragment) {
        handler.sendEmptyMessage(13);
    }
}
