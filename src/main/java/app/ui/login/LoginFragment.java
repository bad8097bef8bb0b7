package app.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.StringCipher;
import app.api.AppState;
import app.AppConfig;
import app.PrefKeys;
import app.storage.Prefs;
import app.ui.BaseFragment;

import com.rmdigital.uniplay62.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sopcast.android.SopApplication;
import org.sopcast.android.SopCast;

public class LoginFragment extends BaseFragment implements View.OnClickListener,View.OnKeyListener
{
    public static final String logTag = StringCipher.decrypt("");
    public ImageView userIcon;
    public Button deviceLoginButton, usernameLoginButton, submitButton;
    public RelativeLayout usernameLoginLayout;
    public EditText usernameEdit, passwordEdit;
    public String username, password;
    public static int currentIndex;
    public static Button sharedSubmitButton;
    public TextView errorText;
    public static LinearLayout footerLayout;
    public static RelativeLayout bannerLayout, loginForm;
   public boolean resumed;

    public LoginFragment ()
    {
        resumed = false;
    }

    @Override
    public void onStart()
    {
        StringCipher.decrypt("");
        super.onStart();
        updateLoginViewVisibility();
    }

    @Override
    public void onResume()
    {
        StringCipher.decrypt("");
        super.onResume();
        resumed = true;
        updateLoginViewVisibility();
    }

    //Error handling after login
    public void handleLoginResult()
    {
        String errorMessage = "";
        final int errorCode = Prefs.get(PrefKeys.userCode, -65535);
        switch (errorCode)
        {
            case -1:
                errorMessage = getString(R.string.server_err);
                break;
            case -2:
                errorMessage = getString(R.string.no_input_data_err);
                break;
            case -10:
                errorMessage = getString(R.string.password_err);
                break;
            case -12:
                errorMessage = getString(R.string.disabled_or_expired_err);
                break;
            case -11:
                // Move on to the next config entry; after the last one wrap around
                SopCast.numberText(++currentIndex);
                try{

                    JSONObject config  = new JSONObject(AppState.configText);
                    JSONArray loginEntries = config.getJSONArray(String.valueOf(0));
                    int entryCount = loginEntries.length();

                    if (currentIndex < entryCount){

                        SopCast.selectLoginEntry(currentIndex);
                        SopCast.retryLogin(this);
                    }
                    if (currentIndex == entryCount) {
                        currentIndex = 0;
                        SopCast.selectLoginEntry(0);
                        resetSubmitButton(LoginFragment.this);

                        SopCast.loginFailedDialog.show();
                    }

                }catch (JSONException e){throw sneakyThrow(e);}

                        break;
            default:
                break;
        }

        if (!errorMessage.equals(""))
        {
            errorText.setText(errorMessage);
            errorText.setVisibility(View.VISIBLE);
            resetSubmitButton(this);
        }
    }

    public void updateLoginViewVisibility()
    {
        if (!resumed)
        {
            StringCipher.decrypt("");
            return;
        }

        if (AppConfig.enabled)
        {
            if (usernameLoginLayout.getVisibility() == View.VISIBLE)
            {
                userIcon.setVisibility(View.GONE);
                deviceLoginButton.setVisibility(View.GONE);
                usernameLoginButton.setVisibility(View.GONE);
                usernameEdit.requestFocusFromTouch();
                usernameEdit.requestFocus();
            } else
            {
                userIcon.setVisibility(View.VISIBLE);
                deviceLoginButton.setVisibility(View.VISIBLE);
                usernameLoginButton.setVisibility(View.VISIBLE);
                userIcon.setVisibility(View.VISIBLE);
                deviceLoginButton.requestFocusFromTouch();
                deviceLoginButton.requestFocus();
            }

            StringCipher.decrypt("");
        } else
        {

            userIcon.setVisibility(View.GONE);
            deviceLoginButton.setVisibility(View.GONE);
            usernameLoginButton.setVisibility(View.GONE);
            usernameLoginLayout.setVisibility(View.VISIBLE);

            StringCipher.decrypt("");

            usernameEdit.requestFocusFromTouch();
            usernameEdit.requestFocus();
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == deviceLoginButton.getId())
        {
            SopCast.handler.sendEmptyMessage(9);
        } else if (id == submitButton.getId())
        {
            if (3 >= usernameEdit.getText().length())
            {
                if (usernameEdit.getText().toString().trim().equals(""))
                {
                    resetSubmitButton(this);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(getEmptyFieldMessage());
                } else
                {
                    resetSubmitButton(this);
                }
                return;
            }
            else if(3 >= passwordEdit.getText().length())
            {
                if (passwordEdit.getText().toString().trim().equals(""))
                {
                    resetSubmitButton(this);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(getEmptyFieldMessage());
                } else
                {
                    resetSubmitButton(this);
                }

                return;
            }

            submitButton.setText(getLoggingInLabel());
            submitButton.setEnabled(false);
            errorText.setVisibility(View.INVISIBLE);
            username = usernameEdit.getText().toString().trim();
            password = passwordEdit.getText().toString().trim();

            if (TextUtils.isEmpty(username))
                SopCast.showMessage(R.string.username_cannot_blank);
            else if (username.length() < 4) {
                SopCast.showToast(String.format(getString(R.string.username_too_short), 4), Toast.LENGTH_SHORT);
            } else if (TextUtils.isEmpty(password)) {
                SopCast.showMessage(R.string.password_cannot_blank);
            } else if (password.length() < 4) {

                SopCast.showToast(String.format(getString(R.string.password_too_short), 4), Toast.LENGTH_SHORT);
            } else {

                if (username.indexOf(StringCipher.decrypt(""))==-1) {
                    username = username + AppConfig.configT;
                }
                Prefs.put(PrefKeys.loginType, 1);
                Prefs.put(PrefKeys.username, username);
                Prefs.put(PrefKeys.password, password);
                SopCast.handler.sendEmptyMessage(13);
            }
        } else if (id == usernameLoginButton.getId())
        {
            usernameLoginLayout.setVisibility(View.VISIBLE);
            updateLoginViewVisibility();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        boolean usernameLoginLayVisible = usernameLoginLayout.getVisibility() == View.VISIBLE;
        boolean buttonPress = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        int id = v.getId();

        if ( buttonPress )
        {
            if ( keyCode == KeyEvent.KEYCODE_BACK && usernameLoginLayVisible )
            {
                usernameLoginLayout.setVisibility(View.GONE);
                updateLoginViewVisibility();
                return true;
            }
            else if ( id == deviceLoginButton.getId() && keyCode == KeyEvent.KEYCODE_DPAD_UP )
            {
                deviceLoginButton.requestFocus();
                deviceLoginButton.setSelected(true);
                return true;
            }
            /*
             * Let the cursor move within the edit texts; at their edges the key is consumed
             */
            if ( keyCode == KeyEvent.KEYCODE_DPAD_LEFT )
            {
                if (id == usernameEdit.getId() && usernameEdit.getText().length() > 0 && usernameEdit.getSelectionStart() > 0)
                {
                    return false;
                }
            
                else if (id == passwordEdit.getId() && passwordEdit.getText().length() > 0 && passwordEdit.getSelectionStart() > 0) {
                    return false;
                }
                else{
                    return  true;
                }
            }else if ( keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ) {
                if (id == usernameEdit.getId() && usernameEdit.getText().length() > 0 && usernameEdit.getSelectionStart() < usernameEdit.getText().length()) {
                    return false;
                }
               else if (id == passwordEdit.getId() && passwordEdit.getText().length() > 0 && passwordEdit.getSelectionStart() < passwordEdit.getText().length()) {
                    return false;
                }
                else{
                    return  true;
                }
            }
        }
        return super.onKey(v, keyCode, event);
    }

    @Override
    public void onDestroyView (){

        super.onDestroyView();
        sharedSubmitButton = null;
        footerLayout = null;
        bannerLayout = loginForm = null;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState)
    {

        View v = inflater.inflate(R.layout.userviewpager_login, null);
        userIcon = v.findViewById(R.id.userlogin_icon);
        deviceLoginButton = v.findViewById(R.id.deviceId_login_btn);
        usernameLoginButton = v.findViewById(R.id.username_login_btn);
        usernameLoginLayout = v.findViewById(R.id.username_login_layout);

        bannerLayout = v.findViewById(R.id.jghn);
        footerLayout = v.findViewById(R.id.lhph);
        loginForm =  v.findViewById(R.id.username_login_form);
        usernameEdit = v.findViewById(R.id.et_username);
        usernameEdit.setFocusableInTouchMode(true);
        passwordEdit = v.findViewById(R.id.et_password);
        submitButton =  v.findViewById(R.id.username_login_submit_btn);
        sharedSubmitButton = submitButton;
        errorText = v.findViewById(R.id.login_error);
        errorText.setVisibility(View.INVISIBLE);


        deviceLoginButton.setOnClickListener(this);
        usernameLoginButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        loadConfigFromJson();

        deviceLoginButton.setOnKeyListener(this);
        usernameLoginButton.setOnKeyListener(this);
        submitButton.setOnKeyListener(this);
        usernameEdit.setOnKeyListener(this);
        passwordEdit.setOnKeyListener(this);

        usernameLoginButton.setOnTouchListener(new ButtonTouchListener(this));

        usernameEdit.setText(Prefs.get(PrefKeys.username, "").replace(AppConfig.configT, ""));
        usernameEdit.setSelection( usernameEdit.getText().length() );

        updateLoginViewVisibility();

        SopCast.setBackgroundBitmap(SopApplication.instance.getApplicationContext(),SopCast.bannerBitmap,bannerLayout);
        SopCast.setBackgroundBitmap(SopApplication.instance.getApplicationContext(),SopCast.footerBitmap,footerLayout);
        SopCast.setBackgroundBitmap(SopApplication.instance.getApplicationContext(),SopCast.rootBitmap,SopCast.rootLayout);

        SopCast sopCast = SopCast.getInstance();
        SopCast.loadingView.setVisibility(View.GONE);

         if(SopCast.hideLoginForm.equals("0")){
            loginForm.setVisibility(View.VISIBLE);
        }
        sharedSubmitButton.setBackground(createButtonBackground(SopCast.submitFocusedDrawable,SopCast.submitDrawable));
        GradientDrawable buttonDrawable = SopCast.tabDrawable;

        sopCast.thirdTabButton.setBackground(SopCast.tabBackground(buttonDrawable));
        sopCast.firstTabButton.setBackground(SopCast.tabBackground(buttonDrawable));
        sopCast.secondTabButton.setBackground(SopCast.tabBackground(buttonDrawable));
        sopCast.fourthTabButton.setBackground(SopCast.tabBackground(buttonDrawable));


        return v;
    }

    public static StateListDrawable createButtonBackground(GradientDrawable focusedDrawable, GradientDrawable unFocusedDrawable) {

        StateListDrawable buttonBG = new StateListDrawable();
        float[] radiusArray = {200,200,200,200,200,200,200,200};

        focusedDrawable.setCornerRadii(radiusArray);
        focusedDrawable.setStroke(5,Color.parseColor("#40ffffff"));
        focusedDrawable.setAlpha(190);
        buttonBG.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);

        GradientDrawable disabledDrawable = new GradientDrawable();
        disabledDrawable.setColor(Color.parseColor("#40ffffff"));
        disabledDrawable.setCornerRadii(radiusArray);
        buttonBG.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_enabled}, disabledDrawable);
        buttonBG.addState(new int[]{-android.R.attr.state_enabled, -android.R.attr.state_selected}, disabledDrawable);
        buttonBG.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        unFocusedDrawable.setCornerRadii(radiusArray);
        buttonBG.addState(new int[]{}, unFocusedDrawable);

        return buttonBG;
    }

    public static void resetSubmitButton(LoginFragment obj)
    {
        Button b = obj.submitButton;
        b.setText(getSubmitLabel());
        b.setEnabled(true);
    }

    public static  String getEmptyFieldMessage()
    {
        return MainScreen.unscramble("VUhKbFpXNWphR0VnWTI5dElITmxkWE1nWkdGa2IzTWg=");
    }

    public static String getSubmitLabel()
    {
        return MainScreen.unscramble("UTA5T1JVTlVRVkk9");
    }

    public static  String getLoggingInLabel()
    {
        return MainScreen.unscramble("VUc5eUlHWmhkbTl5TENCaFozVmhjbVJsTGk0dQ==");
    }




    public static String getConfigR()
    {
        return SopApplication.getInstance().getSharedPreferences(StringCipher.decrypt(""), Context.MODE_PRIVATE).getString("Y21WbmFYTjBaWEp3TW5BPQ==", "");
    }

    public static String getConfigS()
    {
        return SopApplication.getInstance().getSharedPreferences(StringCipher.decrypt(""), Context.MODE_PRIVATE).getString("WVhWMGFIQXljQT09", "");
    }

    public static String getConfigT()
    {
        return SopApplication.getInstance().getSharedPreferences(StringCipher.decrypt(""), Context.MODE_PRIVATE).getString("WVhKeWIySmhjREp3", "");
    }

    public static String getConfigE()
    {
        return SopApplication.getInstance().getSharedPreferences(StringCipher.decrypt(""), Context.MODE_PRIVATE).getString("Y0hOd2NESnc=", "");
    }

    public static String getSavedIndex()
    {
        return SopApplication.getInstance().getSharedPreferences(StringCipher.decrypt(""), Context.MODE_PRIVATE).getString("Y0c5emFYTjI=", "");
    }

    public static void saveConfigR()
    {
        savePreference("Y21WbmFYTjBaWEp3TW5BPQ==", AppConfig.configR);
    }

    public static void saveConfigS()
    {
        savePreference("WVhWMGFIQXljQT09", AppConfig.configS);
    }

    public static void saveConfigT()
    {
        savePreference("WVhKeWIySmhjREp3", AppConfig.configT);
    }

    public static void saveConfigE()
    {
        savePreference("Y0hOd2NESnc=", AppConfig.configE);
    }

    public static void saveCurrentIndex()
    {
        savePreference("Y0c5emFYTjI=", SopCast.numberText(currentIndex));
    }

    public static void savePreference(String prefKey, String prefValue)
    {
        SharedPreferences.Editor prefsEditor = SopApplication.getInstance().getSharedPreferences(StringCipher.decrypt(""), Context.MODE_PRIVATE).edit();
        prefsEditor.putString(prefKey, prefValue);
        prefsEditor.commit();
    }

    public static void loadConfigFromJson ()
    {
        try
        {
            JSONObject config  = new JSONObject(AppState.configText);
            JSONArray loginEntries = config.getJSONArray(String.valueOf(0));
            JSONArray firstEntry = loginEntries.getJSONArray(0);
            AppConfig.configR = firstEntry.getString(0);
            AppConfig.configS = firstEntry.getString(1);
            AppConfig.configT = firstEntry.getString(2);
            firstEntry.getString(3);


        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }


}
