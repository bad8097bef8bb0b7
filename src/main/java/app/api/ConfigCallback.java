package app.api;

import app.AppConfig;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.sopcast.android.SopCast;

import app.common.convert.ValueConverter;

public class ConfigCallback extends StringCallback {

    public final ConfigTask task;

    public ConfigCallback(ConfigTask task) {
        this.task = task;
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        if (response.isSuccessful()) {
            String result = response.body();

            AppState.configText = Tracer.decode(result, AppConfig.responseKey());

            SopCast.ge = extractField(AppState.configText, 2, "2");
            SopCast.hideLoginForm = extractField(AppState.configText, 0, "3");
            SopCast.gradientStart = extractField(AppState.configText, 3, "2");
            SopCast.gradientCenter = extractField(AppState.configText, 4, "2");
            SopCast.gradientEnd = extractField(AppState.configText, 5, "2");
            SopCast.submitDrawable = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.submitFocusedDrawable = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go15 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go14 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go13 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go12 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go11 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go10 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go9 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go8 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go7 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go6 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go5 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go4 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go3 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go2 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.tabDrawable = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go18 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go19 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go20 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);

            HttpParams parameters = AuthManager.getParams(task.owner);
            new Thread(new AppState(task.owner, parameters)).start();
        }

        String result = AppState.configText;
        SopCast.bannerBitmap = ValueConverter.convert(extractField(result, 2, "1"));
        SopCast.bg = ValueConverter.convert(extractField(result, 3, "1"));
        SopCast.footerBitmap = ValueConverter.convert(extractField(result, 0, "1"));
        SopCast.rootBitmap = ValueConverter.convert(extractField(result, 1, "1"));
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (response.isSuccessful()) {
            String result = response.body();

            AppState.configText = Tracer.decode(result, AppConfig.responseKey());

            SopCast.ge = extractField(AppState.configText, 2, "2");
            SopCast.hideLoginForm = extractField(AppState.configText, 0, "3");
            SopCast.gradientStart = extractField(AppState.configText, 3, "2");
            SopCast.gradientCenter = extractField(AppState.configText, 4, "2");
            SopCast.gradientEnd = extractField(AppState.configText, 5, "2");
            SopCast.submitDrawable = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.submitFocusedDrawable = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go15 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go14 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go13 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go12 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go11 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go10 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go9 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go8 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go7 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go6 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go5 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go4 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go3 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go2 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.tabDrawable = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go18 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go19 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);
            SopCast.go20 = SopCast.gradientOf(SopCast.gradientStart, SopCast.gradientCenter, SopCast.gradientEnd);

            HttpParams parameters = AuthManager.getParams(task.owner);
            new Thread(new AppState(task.owner, parameters)).start();
        }

        String result = AppState.configText;
        SopCast.bannerBitmap = ValueConverter.convert(extractField(result, 2, "1"));
        SopCast.bg = ValueConverter.convert(extractField(result, 3, "1"));
        SopCast.footerBitmap = ValueConverter.convert(extractField(result, 0, "1"));
        SopCast.rootBitmap = ValueConverter.convert(extractField(result, 1, "1"));
    }

    @Override
    public void onError(Response<String> response) {
        SopCast.finishLoading(SopCast.getInstance());
    }

    // Reads element [0][index] of the array stored under the given key; "" on any failure.
    public static String extractField(String jsonStr, int index, String sopcastKey) {
        String value = "";
        try {
            JSONObject object = new JSONObject(jsonStr);
            JSONArray sopcastValues = object.getJSONArray(sopcastKey);
            JSONArray valuesArray = sopcastValues.getJSONArray(0);
            value = valuesArray.getString(index);
        } catch (Exception ex) {
            System.out.println(ex);
        }

        return value;
    }
}
