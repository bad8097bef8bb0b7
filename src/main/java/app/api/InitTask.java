package app.api;

import app.IOUtils;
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
        String url = IOUtils.w;

        PostRequest pr = new PostRequest<>(url);
        String header = InitCallback.headerName(0);
        pr = (PostRequest) (pr.removeHeader(header));
        ((PostRequest) ((PostRequest) pr.headers(header, AppInfo.userAgent)
                .tag(this))
                .cacheMode(CacheMode.NO_CACHE))
                .execute(new InitCallback(this));
    }
}
