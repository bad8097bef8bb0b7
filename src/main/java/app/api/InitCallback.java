/*
 * Handles the answer to the init request, which comes before any login. The trimmed body becomes
 * the base URL that SopCast.getBaseUrl returns, and then the task's AuthManager starts the
 * automatic login. A failed request shows the load error and ends the loading.
 */
package app.api;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.sopcast.android.SopCast;

public class InitCallback extends StringCallback {
    static final String[] headerNames = {"User-Agent"};
    // The service's base URL, as the init answer gives it
    public static String baseUrl = "";

    public final InitTask task;

    public InitCallback(InitTask task) {
        this.task = task;
    }

    /**
     * Only index 0 exists, because a single header name is listed; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String headerName(int index) {
        return headerNames[index];
    }

    @Override
    public void onSuccess(Response<String> response) {
        baseUrl = response.body().trim();
        task.owner.autoLogin();
    }

    @Override
    public void onError(Response<String> response) {
        SopCast.showLoadError(SopCast.getInstance());
    }
}
