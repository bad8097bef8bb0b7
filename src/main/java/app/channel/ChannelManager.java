package app.channel;

import app.ui.login.MainScreen;

import org.sopcast.android.beans.ChannelBean;

// Keeps the channel source that is current; playing it is the device's work
public class ChannelManager {
    public ChannelBean.SourcesBean currentSource;

    public static void applySources(ChannelManager manager, String sourceIndex, ChannelBean channel) {
        // A non-numeric or out-of-range sourceIndex throws before currentSource changes.
        manager.currentSource = channel.sources.get(Integer.parseInt(sourceIndex));
        MainScreen screen = MainScreen.getInstance();
        // Cleared first so the rebuilt list does not repeat earlier sources.
        screen.sourceList.removeAllViews();
        MainScreen.bindSources(screen, screen.sourceList);
    }
}
