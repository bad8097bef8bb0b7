package app.api;

import android.view.View;
import android.widget.Button;

import app.AppConfig;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.sopcast.android.SopCast;

import app.ui.login.MainScreen;
import app.common.convert.ValueConverter;

public class ViewCallback extends StringCallback {
    public final ChannelTask owner;

    public ViewCallback(ChannelTask owner) {
        this.owner = owner;
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        if (response.isSuccessful()) {
            String result = response.body();

            result = Tracer.decode(result, AppConfig.responseKey());

            MainScreen instance = MainScreen.getInstance();
            instance.loading.setVisibility(View.GONE);
            instance.channelList.removeAllViews();
            instance.channelGrid.removeAllViews();
            MainScreen.populateChannels(instance.getActivity(), result, instance.channelList, instance.channelGrid);

            if (AppState.channelText.equals("")) {
                AppState.channelText = result;
                ValueConverter.persist(result);
                MainScreen.bindSources(instance, instance.sourceList);
                MainScreen.notifyChanged();
                SopCast.getInstance().firstTabButton.requestFocus();
                SopCast.getInstance().firstTabButton.setChecked(true);

                MainScreen.stateCode = "1";
                return;
            } else if (!AppState.channelText.equals(result)) {
                AppState.channelText = result;
                ValueConverter.persist(result);
                instance.sourceList.removeAllViews();
                MainScreen.bindSources(instance, instance.sourceList);
                MainScreen.notifyChanged();

                MainScreen.stateCode = "1";
            }
            MainScreen.getInstance().updateLayout();
            MainScreen.lastCode = "0";
        }

        if (SopCast.headerRefresh.equals("0")) {
            Button b = MainScreen.getInstance().confirmButton;
            b.requestFocus();
            b.requestFocusFromTouch();
        }

        ChannelTask.joinParams(SopCast.headerUid, SopCast.headerCodec, SopCast.headerRefresh);

        SopCast.finishLoading(SopCast.getInstance());
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (response.isSuccessful()) {
            String result = response.body();

            MainScreen instance = MainScreen.getInstance();
            instance.loading.setVisibility(View.GONE);
            instance.channelList.removeAllViews();
            instance.channelGrid.removeAllViews();
            MainScreen.populateChannels(instance.getActivity(), result, instance.channelList, instance.channelGrid);

            if (AppState.channelText.equals("")) {
                AppState.channelText = result;
                ValueConverter.persist(result);
                MainScreen.bindSources(instance, instance.sourceList);
                MainScreen.notifyChanged();
                SopCast.getInstance().firstTabButton.requestFocus();
                SopCast.getInstance().firstTabButton.setChecked(true);

                MainScreen.stateCode = "1";
                return;
            } else if (!AppState.channelText.equals(result)) {
                AppState.channelText = result;
                ValueConverter.persist(result);
                instance.sourceList.removeAllViews();
                MainScreen.bindSources(instance, instance.sourceList);
                MainScreen.notifyChanged();

                MainScreen.stateCode = "1";
            }
            MainScreen.getInstance().updateLayout();
            MainScreen.lastCode = "0";
        }

        if (SopCast.headerRefresh.equals("0")) {
            Button b = MainScreen.getInstance().confirmButton;
            b.requestFocus();
            b.requestFocusFromTouch();
        }

        ChannelTask.joinParams(SopCast.headerUid, SopCast.headerCodec, SopCast.headerRefresh);

        SopCast.finishLoading(SopCast.getInstance());
    }

    @Override
    public void onError(Response<String> response) {
        SopCast.finishLoading(SopCast.getInstance());
    }
}
