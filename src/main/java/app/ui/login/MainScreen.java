/*
 * Fragment for the logged-in screen. It stores the newest created instance in a static field, so
 * network callbacks can reach its views. It fills the channel list and grid from a JSON array of
 * channels and lists the sources of SopCast.currentChannel. Clicking a grid cell makes that
 * channel current, sets the load-sources flags and starts a ChannelSourcesTask on a new thread,
 * whose answer later refreshes the views. getInstance and notifyChanged return or use null until
 * onCreateView has run.
 */
package app.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.api.ChannelHolder;
import app.api.ChannelSourcesTask;
import app.ui.BaseFragment;

import com.alibaba.fastjson.JSON;
import com.rmdigital.uniplay62.R;

import org.sopcast.android.SopCast;
import org.sopcast.android.beans.ChannelBean;

public class MainScreen extends BaseFragment {
    /**
     * Set in onCreateView, not in the constructor, so it stays null until the first view is
     * created and then points at the newest screen.
     */
    static MainScreen instance;
    public static String stateCode = "0", lastCode = "0";

    public View loading;
    public ViewGroup channelList, channelGrid, sourceList;
    public Button confirmButton;

    public static MainScreen getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.main_screen, container, false);
        loading = v.findViewById(R.id.loading);
        channelList = v.findViewById(R.id.channel_list);
        channelGrid = v.findViewById(R.id.channel_grid);
        sourceList = v.findViewById(R.id.source_list);
        confirmButton = v.findViewById(R.id.confirm_btn);
        instance = this;
        // The screen shows its own loading view, as the login screen hides the activity's
        SopCast.loadingView.setVisibility(View.GONE);
        return v;
    }

    // A view per channel in the list and in the grid; a grid item chooses its channel and loads its sources
    public static void populateChannels(Context context, String channels, ViewGroup list, ViewGroup grid) {
        ChannelHolder holder = new ChannelHolder(list, grid);
        // parseArray expects an array of objects shaped like ChannelBean. Each element yields one
        // TextView in the list and one Button in the grid, so both always get the same count;
        // three channels give three children each.
        for (ChannelBean channel : JSON.parseArray(channels, ChannelBean.class)) {
            TextView item = new TextView(context);
            item.setText(channel.name);
            list.addView(item);

            Button cell = new Button(context);
            cell.setText(channel.name);
            // The lambda captures this channel and the shared holder, so the answer to this click
            // refreshes these same list and grid views.
            cell.setOnClickListener(v -> {
                SopCast.currentChannel = channel;
                // loadSources "1" makes ChannelSourcesTask send this channel's id, and sourceIndex
                // "0" points at the first source.
                SopCast.loadSources = SopCast.sourcesPending = "1";
                SopCast.sourceIndex = "0";
                // The request starts on a new thread, so the click handler returns to the UI
                // thread at once.
                new Thread(new ChannelSourcesTask(holder)).start();
            });
            grid.addView(cell);
        }
    }

    // A view per source of the current channel
    public static void bindSources(MainScreen screen, ViewGroup sourceList) {
        ChannelBean channel = SopCast.currentChannel;
        // Nothing is added before a channel is chosen, or when the chosen channel has no source
        // list.
        if (channel == null || channel.sources == null) {
            return;
        }
        for (ChannelBean.SourcesBean source : channel.sources) {
            // The screen's activity serves as Context, so the screen must be attached when this
            // runs.
            TextView item = new TextView(screen.getActivity());
            item.setText(source.name);
            sourceList.addView(item);
        }
    }

    public static void notifyChanged() {
        instance.getView().invalidate();
    }

    public void updateLayout() {
        getView().requestLayout();
    }

    // Hidden strings are not decoded: the text is returned as it is.
    public static String unscramble(String text) {
        return text;
    }
}
