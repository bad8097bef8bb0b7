/*
 * Robolectric tests of the logged-in channel flow against the service on this machine, with the
 * app started through AppHost. Each test first stores a username login for alice, so the app logs
 * in without the form, and then waits until the channel text arrives. The tests cover the channel
 * list filling both views and its saved copy, a grid click loading sources, and failed requests
 * ending the loading.
 */
package app;

import static org.junit.Assert.*;
import static stub.AppHost.await;

import android.view.View;

import app.api.AppState;
import app.api.AuthManager;
import app.api.ChannelHolder;
import app.api.ChannelSourcesTask;
import app.api.ConfigCallback;
import app.api.ViewCallback;
import app.storage.Prefs;
import app.ui.login.MainScreen;

import com.lzy.okgo.model.Response;
import com.rmdigital.uniplay62.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.sopcast.android.SopCast;

import stub.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
    /**
     * Login type 1 with a saved name and password lets startup log in without the form. await then
     * blocks until AppState.channelText is non-empty, so the main screen exists when this returns.
     */
    static MainScreen channelsShown() throws Exception {
        Prefs.put(PrefKeys.loginType, 1);
        Prefs.put(PrefKeys.username, "alice");
        Prefs.put(PrefKeys.password, "alice123");
        AppHost.launch();
        await(() -> !AppState.channelText.isEmpty());
        return MainScreen.getInstance();
    }

    @Test
    public void channelListFillsMainScreen() throws Exception {
        MainScreen m = channelsShown();
        SopCast app = SopCast.getInstance();
        // The service answers with three channels, so the list and the grid each get three
        // children.
        assertEquals(3, m.channelList.getChildCount());
        assertEquals(3, m.channelGrid.getChildCount());
        assertEquals(View.GONE, m.loading.getVisibility());
        assertEquals(View.GONE, SopCast.loadingView.getVisibility());
        assertTrue(app.firstTabButton.isChecked());
        // The file written by ValueConverter.persist must match the channel text kept in memory
        // exactly.
        assertEquals(AppState.channelText, Files.readString(new File(app.getFilesDir(), "channels.json").toPath()));

        View kept = new View(app);
        m.sourceList.addView(kept);
        // The same channel text leaves an extra source view in place. A different one-channel text
        // clears that view and refills the grid with a single cell.
        new ViewCallback(null).onSuccess(new Response<>(200, AppState.channelText));
        assertEquals(0, m.sourceList.indexOfChild(kept));
        new ViewCallback(null).onSuccess(new Response<>(200, "[{\"id\":\"9\",\"name\":\"Nine\"}]"));
        assertEquals(-1, m.sourceList.indexOfChild(kept));
        assertEquals(1, m.channelGrid.getChildCount());
        assertTrue(AppState.channelText.contains("Nine"));
    }

    @Test
    public void choosingAChannelLoadsItsSources() throws Exception {
        MainScreen m = channelsShown();
        // Clicking the first cell sends a sources request. That channel has two sources, and the
        // one at index 0 becomes current.
        m.channelGrid.getChildAt(0).performClick();
        await(() -> m.sourceList.getChildCount() == 2);
        assertEquals(2, SopCast.currentChannel.sources.size());
        assertEquals("News 24 HD", SopCast.channelManager.currentSource.name);
        // sourcesPending is back to "0" once the sources have been applied.
        assertEquals("0", SopCast.sourcesPending);

        // With loadSources at "0" the same task asks for the channel list instead, so the cleared
        // list fills again with three items.
        SopCast.loadSources = "0";
        m.channelList.removeAllViews();
        new Thread(new ChannelSourcesTask(new ChannelHolder(m.channelList, m.channelGrid))).start();
        await(() -> m.channelList.getChildCount() == 3);
    }

    @Test
    public void failedRequestsEndTheLoading() throws Exception {
        MainScreen m = channelsShown();
        // A stale token makes the service refuse the sources request, so the error toast appears
        // and no source is chosen.
        AuthManager.authInfo.service.token = "stale";
        m.channelGrid.getChildAt(1).performClick();
        await(() -> SopCast.getInstance().getString(R.string.load_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SopCast.channelManager.currentSource);

        SopCast.loadingView.setVisibility(View.VISIBLE);
        // Both callbacks must hide the loading view on error, whatever the status code and even
        // without an owner.
        new ConfigCallback(null).onError(new Response<>(500, ""));
        assertEquals(View.GONE, SopCast.loadingView.getVisibility());
        SopCast.loadingView.setVisibility(View.VISIBLE);
        new ViewCallback(null).onError(new Response<>(-1, ""));
        assertEquals(View.GONE, SopCast.loadingView.getVisibility());
    }
}
