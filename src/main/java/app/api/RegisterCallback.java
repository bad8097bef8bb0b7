/*
 * Handles the register answer as JSON. Code 0 marks registration done, stores login type 2 and
 * sends the login request at once. Any other code, or a failed request, sends message 10 instead,
 * which brings up the login screen or its result.
 */
package app.api;

import app.AppConfig;
import app.PrefKeys;
import app.storage.Prefs;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.sopcast.android.SopCast;

public class RegisterCallback extends StringCallback {
    public final AuthManager owner;

    public RegisterCallback(AuthManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response<String> response) {
        // getIntValue reads a missing code field as 0, so an answer without one counts as success.
        if (JSON.parseObject(response.body()).getIntValue("code") == 0) {
            AppConfig.registerDone = true;
            // Type 2 is the device login, the same value that message 9 stores before its request.
            Prefs.put(PrefKeys.loginType, 2);
            owner.loginRequest();
        } else {
            SopCast.handler.sendEmptyMessage(10);
        }
    }

    @Override
    public void onError(Response<String> response) {
        SopCast.handler.sendEmptyMessage(10);
    }
}
