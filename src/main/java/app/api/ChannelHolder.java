/*
 * Pairs the list and grid views that show channels. applyChannels refills both from a channel JSON
 * text: it clears them, then passes the text to MainScreen.populateChannels with the list's
 * Context.
 */
package app.api;

import android.view.ViewGroup;

import app.ui.login.MainScreen;

// Holds a MainScreen's channel views
public class ChannelHolder {
    public final ViewGroup list, grid;

    public ChannelHolder(ViewGroup list, ViewGroup grid) {
        this.list = list;
        this.grid = grid;
    }

    public static void applyChannels(ChannelHolder holder, String channels) {
        holder.list.removeAllViews();
        holder.grid.removeAllViews();
        MainScreen.populateChannels(holder.list.getContext(), channels, holder.list, holder.grid);
    }
}
