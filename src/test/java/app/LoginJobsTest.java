/*
 * Robolectric tests of startup and login against the service on this machine. A first run
 * registers the device and logs in by device. Username logins either succeed or show the error for
 * the service's code, and an unknown user goes through the config's login entries before the
 * failure dialog. Helpers wait for the login fragment, fill in and submit the form, and wait for
 * an error text. Other tests check the form's input checks, its arrow and back keys, skipping the
 * form for a saved user, and how service URLs are built from the token and server index.
 */
package app;

import static org.junit.Assert.*;
import static stub.AppHost.await;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.api.AuthManager;
import app.api.AuthManager.UrlType;
import app.storage.Prefs;
import app.ui.login.LoginFragment;
import app.ui.login.MainScreen;

import com.alibaba.fastjson.JSON;
import com.rmdigital.uniplay62.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sopcast.android.SopCast;
import org.sopcast.android.beans.AuthInfo;

import stub.AppHost;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    static LoginFragment loginScreen(SopCast app) throws Exception {
        // The fragment is created on message 10, so this waits until handleMessage has stored it.
        await(() -> app.loginFragment != null);
        return app.loginFragment;
    }

    static void submit(LoginFragment f, String user, String password) {
        f.usernameEdit.setText(user);
        f.passwordEdit.setText(password);
        f.submitButton.performClick();
    }

    static void awaitError(LoginFragment f, int text) throws Exception {
        // After any refused login the submit button must be enabled again.
        await(() -> f.errorText.isShown() && f.errorText.getText().toString().equals(f.getString(text)));
        assertTrue(f.submitButton.isEnabled());
    }

    static boolean mainScreenShown(SopCast app) {
        return app.getFragmentManager().findFragmentById(R.id.content) instanceof MainScreen;
    }

    @Test
    public void startRegistersLogsInAndShowsStyledLoginScreen() throws Exception {
        SopCast app = AppHost.launch();
        LoginFragment f = loginScreen(app);
        // A fresh start registers, stores a generated device id, and the device login that follows
        // is answered with code -2.
        assertTrue(AppConfig.registerDone);
        assertFalse(Prefs.get(PrefKeys.deviceId, "").isEmpty());
        assertEquals(-2, AuthManager.authInfo.code);
        assertEquals(View.VISIBLE, LoginFragment.loginForm.getVisibility());
        assertTrue(f.userIcon.isShown() && f.deviceLoginButton.isShown() && !f.usernameLoginLayout.isShown());
        assertTrue(f.deviceLoginButton.isFocused());
        assertTrue(LoginFragment.bannerLayout.getBackground() instanceof BitmapDrawable);
        assertTrue(LoginFragment.footerLayout.getBackground() instanceof BitmapDrawable);
        // All three config colours parse, so the focused submit drawable is a three-colour
        // gradient in their order.
        assertArrayEquals(new int[]{Color.parseColor("#1565C0"), Color.parseColor("#0D47A1"), Color.parseColor("#42A5F5")},
                SopCast.submitFocusedDrawable.getColors());
        assertSame(SopCast.submitDrawable, ((StateListDrawable) f.submitButton.getBackground()).getStateDrawable(4));
        app.firstTabButton.setChecked(true);
        // Once checked, the tab's state list shows the shared tab drawable, because tabBackground
        // lists the checked state first.
        assertSame(SopCast.tabDrawable, app.firstTabButton.getBackground().getCurrent());
    }

    @Test
    public void usernameLoginAppliesCustomInfoAndShowsMainScreen() throws Exception {
        SopCast app = AppHost.launch();
        LoginFragment f = loginScreen(app);
        // A touch ending in ACTION_UP counts as a click on the username button, which swaps the
        // device button for the username form.
        f.usernameLoginButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(f.usernameLoginLayout.isShown() && !f.deviceLoginButton.isShown());
        submit(f, "alice", "alice123");
        // The name and login type 1 are stored on submit, before the main screen appears.
        assertEquals("alice", Prefs.get(PrefKeys.username, ""));
        assertEquals(1, Prefs.get(PrefKeys.loginType, 0));
        await(() -> mainScreenShown(app));
        AuthInfo.Service service = AuthManager.authInfo.service;
        // The reseller name, phone and im from the custom info end up in the service block.
        assertEquals("Northwind TV", service.reseller);
        assertEquals("+1 555 0100", service.telephone);
        assertEquals("northwind-support", service.website);
    }

    @Test
    public void shortOrEmptyInputIsNotSent() throws Exception {
        LoginFragment f = loginScreen(AppHost.launch());
        // Empty fields show the empty-field message. Short but non-empty input, a 2-letter name or
        // a 3-letter password, is refused with no error shown. In every case the button keeps its
        // label and stays enabled.
        String[][] inputs = {{"", "alice123"}, {"alice", ""}, {"al", "alice123"}, {"alice", "abc"}};
        for (String[] input : inputs) {
            f.errorText.setVisibility(View.INVISIBLE);
            submit(f, input[0], input[1]);
            boolean empty = input[0].isEmpty() || input[1].isEmpty();
            assertEquals(empty, f.errorText.isShown());
            if (empty) {
                assertEquals(LoginFragment.getEmptyFieldMessage(), f.errorText.getText().toString());
            }
            assertEquals(LoginFragment.getSubmitLabel(), f.submitButton.getText().toString());
            assertTrue(f.submitButton.isEnabled());
        }
        // No username was stored, so none of these inputs was sent.
        assertEquals("", Prefs.get(PrefKeys.username, ""));
    }

    @Test
    public void refusedLoginsShowTheirError() throws Exception {
        SopCast app = AppHost.launch();
        LoginFragment f = loginScreen(app);
        f.usernameLoginButton.performClick();
        // A wrong password and a disabled account each get their own error, and neither leaves a
        // service block or opens the main screen.
        submit(f, "alice", "wrong-password");
        awaitError(f, R.string.password_err);
        submit(f, "brian", "brian123");
        awaitError(f, R.string.disabled_or_expired_err);
        assertNull(AuthManager.authInfo.service);
        assertFalse(mainScreenShown(app));

        // Stored user codes -1 and -2 map to the server error and the no-input error when
        // handleLoginResult runs directly.
        int[][] codes = {{-1, R.string.server_err}, {-2, R.string.no_input_data_err}};
        for (int[] code : codes) {
            Prefs.put(PrefKeys.userCode, code[0]);
            f.handleLoginResult();
            assertEquals(f.getString(code[1]), f.errorText.getText().toString());
        }
    }

    @Test
    public void unknownUserTriesEachLoginEntryThenFails() throws Exception {
        LoginFragment f = loginScreen(AppHost.launch());
        f.usernameLoginButton.performClick();
        // The service does not know dave. After the failure dialog, the current and saved index
        // are back at 0 and the first entry's values are stored.
        submit(f, "dave", "dave1234");
        await(() -> SopCast.loginFailedDialog.isShowing());
        assertEquals(0, LoginFragment.currentIndex);
        assertEquals("r1", LoginFragment.getConfigR());
        assertEquals("@one", LoginFragment.getConfigT());
        assertEquals("0", LoginFragment.getSavedIndex());
        assertTrue(f.submitButton.isEnabled());
    }

    @Test
    public void deviceButtonSendsDeviceLogin() throws Exception {
        LoginFragment f = loginScreen(AppHost.launch());
        // Type 1 is stored first, so the device button can be seen switching it to 2; the service
        // answers that device login with the no-input error.
        Prefs.put(PrefKeys.loginType, 1);
        f.deviceLoginButton.performClick();
        awaitError(f, R.string.no_input_data_err);
        assertEquals(2, Prefs.get(PrefKeys.loginType, 0));
    }

    @Test
    public void savedUserLogsInWithoutTheForm() throws Exception {
        Prefs.put(PrefKeys.loginType, 1);
        Prefs.put(PrefKeys.username, "alice");
        Prefs.put(PrefKeys.password, "alice123");
        SopCast app = AppHost.launch();
        await(() -> mainScreenShown(app));
        // A saved username login goes straight to the main screen, so no login fragment is ever
        // created.
        assertNull(app.loginFragment);
    }

    @Test
    public void keysStayInsideTheFormAndBackLeavesIt() throws Exception {
        LoginFragment f = loginScreen(AppHost.launch());
        f.usernameLoginButton.performClick();
        f.usernameEdit.setText("abc");
        await(() -> f.usernameEdit.getLayout() != null);
        f.usernameEdit.setSelection(3);
        // At the end of the text, right is consumed instead of moving focus. Left moves the cursor
        // down to 0 and is still consumed there, so focus stays. Back then hides the username form
        // and shows both buttons again.
        assertTrue(f.usernameEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        f.usernameEdit.setSelection(1);
        f.usernameEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(0, f.usernameEdit.getSelectionStart());
        assertTrue(f.usernameEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
        assertTrue(f.usernameEdit.hasFocus());
        f.usernameEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(f.usernameLoginLayout.isShown());
        assertTrue(f.deviceLoginButton.isShown() && f.usernameLoginButton.isShown());
    }

    @Test
    public void serviceUrlsCarryTheTokenAndServerIndex() {
        // The service block sets token T and three URLs, with vod_url left out.
        AuthManager.authInfo = JSON.parseObject("{service:{token:'T',auth_url:'http://tv.example.com/auth',"
                + "ch_url:'http://tv.example.com/ch',epg_url:'http://tv.example.com/epg?d=1'}}", AuthInfo.class);
        // Login and register come from AppConfig, and auth is used as given. Channel and EPG get
        // t=T after ? or, when a query exists, after &. A missing URL gives an empty string.
        assertEquals(AppConfig.loginUrl, AuthManager.getUrl(UrlType.LOGIN));
        assertEquals(AppConfig.registerUrl, AuthManager.getUrl(UrlType.REGISTER));
        assertEquals("http://tv.example.com/auth", AuthManager.getUrl(UrlType.AUTH));
        assertEquals("http://tv.example.com/ch?t=T", AuthManager.getUrl(UrlType.CHANNEL));
        assertEquals("http://tv.example.com/epg?d=1&t=T", AuthManager.getUrl(UrlType.EPG));
        assertEquals("", AuthManager.getUrl(UrlType.VOD_CHANNEL));
        // Server index 2 in the prefs turns host tv into tv-b2, and without authInfo the channel
        // URL is empty.
        Prefs.put("SERVER", 2);
        assertEquals("http://tv-b2.example.com/ch?t=T", AuthManager.getUrl(UrlType.CHANNEL));
        AuthManager.authInfo = null;
        assertEquals("", AuthManager.getUrl(UrlType.CHANNEL));
    }
}
