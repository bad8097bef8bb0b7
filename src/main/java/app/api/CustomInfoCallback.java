/*
 * Handles the answer to the custom-info request: a body goes with its AuthManager to
 * applyCustomInfo. A failed request still sends message 15, so the main screen opens and channels
 * load without the custom info.
 */
package app.api;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.sopcast.android.SopCast;

public class CustomInfoCallback extends StringCallback {
    public final AuthManager owner;

    public CustomInfoCallback(AuthManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Response<String> response) {
        AuthManager.applyCustomInfo(owner, response.body());
    }

    @Override
    public void onError(Response<String> response) {
        SopCast.handler.sendEmptyMessage(15);
    }
}
