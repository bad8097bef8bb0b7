/*
 * Sends the login POST on its own thread and hands the answer to AuthManager. The two static texts
 * hold the last config and channel answers for other classes to read. run posts the given params
 * to the LOGIN URL with caching off and the task as its tag. On success it passes the body and the
 * owning AuthManager to applyAuth; on error it shows the load error toast and hides the loading
 * view.
 */
package app.api;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.sopcast.android.SopCast;

public class AppState implements Runnable {
    public static String configText = "";
    public static String channelText = "";
    public static AuthManager authManager;

    public final AuthManager owner;
    public final HttpParams params;

    public AppState(AuthManager owner, HttpParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void run() {
        PostRequest<String> pr = new PostRequest<>(AuthManager.getUrl(AuthManager.UrlType.LOGIN));
        pr.params(params).tag(this).cacheMode(CacheMode.NO_CACHE).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                AuthManager.applyAuth(owner, response.body());
            }

            @Override
            public void onError(Response<String> response) {
                SopCast.showLoadError(SopCast.getInstance());
            }
        });
    }
}
