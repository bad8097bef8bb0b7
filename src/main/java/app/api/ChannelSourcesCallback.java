package app.api;

import app.channel.ChannelManager;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.sopcast.android.SopCast;
import org.sopcast.android.beans.ChannelBean;

public class ChannelSourcesCallback extends StringCallback {
    public final ChannelSourcesTask owner;

    public ChannelSourcesCallback(ChannelSourcesTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        ChannelHolder holder = owner.holder;

        String body = response.body();
        if (SopCast.loadSources.equals("1")) {
            // The body holds the source list of the current channel
            ChannelBean channel = SopCast.currentChannel;
            List<ChannelBean.SourcesBean> sources = com.alibaba.fastjson.JSON.parseArray(body, ChannelBean.SourcesBean.class);
            channel.setSources(sources);

            ChannelManager manager = SopCast.channelManager;
            String sourceIndex = SopCast.sourceIndex;
            String sourcesPending = SopCast.sourcesPending;

            if (sourcesPending.equals("1")) {
                ChannelManager.applySources(manager, sourceIndex, channel);
                SopCast.sourcesPending = "0";
            }
        } else {
            ChannelHolder.applyChannels(holder, body);
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        ChannelHolder holder = owner.holder;

        String body = response.body();
        if (SopCast.loadSources.equals("1")) {
            // The body holds the source list of the current channel
            ChannelBean channel = SopCast.currentChannel;
            List<ChannelBean.SourcesBean> sources = com.alibaba.fastjson.JSON.parseArray(body, ChannelBean.SourcesBean.class);
            channel.setSources(sources);

            ChannelManager manager = SopCast.channelManager;
            String sourceIndex = SopCast.sourceIndex;
            String sourcesPending = SopCast.sourcesPending;

            if (sourcesPending.equals("1")) {
                ChannelManager.applySources(manager, sourceIndex, channel);
                SopCast.sourcesPending = "0";
            }
        } else {
            ChannelHolder.applyChannels(holder, body);
        }
    }

    @Override
    public void onError(Response<String> response) {
        SopCast.showLoadError(SopCast.getInstance());
    }
}
