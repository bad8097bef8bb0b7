package app.api;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import org.sopcast.android.SopCast;

public class ChannelTask implements Runnable {

    public final AuthManager owner;
    public final HttpParams params;

    public static String buildUrl() {
        return SopCast.getBaseUrl() + SopCast.urlPath + SopCast.channelSuffix();
    }

    public static String joinParams(String hdr_uid, String hdr_codec, String refresh) {
        return hdr_uid + "," + hdr_codec + "," + refresh;
    }

    public ChannelTask(AuthManager owner, HttpParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void run() {
        Tracer.trace(AuthManager.state, 2);
        String url = buildUrl();

        PostRequest<String> pr = new PostRequest<>(url);
        String header = InitCallback.headerName(0);
        pr = pr.removeHeader(header);
        pr = pr.headers(header, joinParams(SopCast.headerUid, SopCast.headerCodec, SopCast.headerRefresh))
                .tag(this);
        pr = pr.cacheMode(CacheMode.NO_CACHE);

        ViewCallback callback = new ViewCallback(this);
        pr.execute(callback);
    }
}
