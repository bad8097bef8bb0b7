package app.api;

import app.AppConfig;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import app.AppInfo;

public class InitTask implements Runnable {

    public final AuthManager owner;

    public InitTask(AuthManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Tracer.trace(AuthManager.state, 0);
        String url = AppConfig.initUrl;

        PostRequest<String> pr = new PostRequest<>(url);
        String header = InitCallback.headerName(0);
        pr = pr.removeHeader(header);
        pr.headers(header, AppInfo.userAgent)
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new InitCallback(this));
    }
}
