// Stand-in for OkGo (not served by any registry here): receives a request's answer as text, on the main looper.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {
    public abstract void onSuccess(Response<String> response);

    /**
     * Abstract here, so every callback must override it; OkGo's default only logs the exception.
     */
    public abstract void onError(Response<String> response);

    // An answer from the cache; with no cache kept, none comes
    public void onCacheSuccess(Response<String> response) {
        onSuccess(response);
    }
}
