package app.api;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import org.sopcast.android.SopCast;

// Asks the service's channel URL for the channel list, or for the current channel's sources when loadSources is "1"
public class ChannelSourcesTask implements Runnable {
    public final ChannelHolder holder;

    public ChannelSourcesTask(ChannelHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        PostRequest<String> pr = new PostRequest<>(AuthManager.getUrl(AuthManager.UrlType.CHANNEL));
        // Only a sources request carries the channel id. currentChannel must be non-null whenever
        // loadSources is "1".
        if (SopCast.loadSources.equals("1")) {
            pr.params("id", SopCast.currentChannel.id);
        }
        // The callback gets this task and, through it, the holder to refresh.
        pr.tag(this).cacheMode(CacheMode.NO_CACHE).execute(new ChannelSourcesCallback(this));
    }
}
