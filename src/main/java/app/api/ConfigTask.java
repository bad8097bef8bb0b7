package app.api;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import org.sopcast.android.SopCast;

import app.AppInfo;

public class ConfigTask implements Runnable {
    public final AuthManager owner;
    public final HttpParams params;

    public ConfigTask(AuthManager owner, HttpParams params) {
        this.owner = owner;
        this.params = params;
    }

    public static String buildUrl() {
        return SopCast.getBaseUrl() + SopCast.urlPath + SopCast.configSuffix();
    }


    @Override
    public void run() {
        Tracer.trace(AuthManager.state, 1);
        String url = buildUrl();

        PostRequest<String> pr = new PostRequest<>(url);
        String header = InitCallback.headerName(0);
        pr = pr.removeHeader(header);
        pr = pr.headers(header, AppInfo.userAgent)
                .tag(this);
        pr = pr.cacheMode(CacheMode.NO_CACHE);

        ConfigCallback callback = new ConfigCallback(this);
        pr.execute(callback);
    }
}
