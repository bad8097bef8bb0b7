package app.api;

import app.IOUtils;
import com.lzy.okgo.callback.StringCallback;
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
            AppState.configText = Tracer.decode(response.body(), IOUtils.K());

            SopCast.ge = extractField(AppState.configText, 2, "2");
            SopCast.dd = extractField(AppState.configText, 0, "3");
            SopCast.cc = extractField(AppState.configText, 3, "2");
            SopCast.cd = extractField(AppState.configText, 4, "2");
            SopCast.ce = extractField(AppState.configText, 5, "2");
            SopCast.go17 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go16 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go15 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go14 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go13 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go12 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go11 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go10 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go9 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go8 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go7 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go6 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go5 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go4 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go3 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go2 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go18 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go19 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go20 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);

            new Thread(new AppState(task.owner, AuthManager.getParams(task.owner))).start();
        }

        String result = AppState.configText;
        SopCast.gf = ValueConverter.convert(extractField(result, 2, "1"));
        SopCast.bg = ValueConverter.convert(extractField(result, 3, "1"));
        SopCast.kj = ValueConverter.convert(extractField(result, 0, "1"));
        SopCast.lk = ValueConverter.convert(extractField(result, 1, "1"));
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (response.isSuccessful()) {
            AppState.configText = Tracer.decode(response.body(), IOUtils.K());

            SopCast.ge = extractField(AppState.configText, 2, "2");
            SopCast.dd = extractField(AppState.configText, 0, "3");
            SopCast.cc = extractField(AppState.configText, 3, "2");
            SopCast.cd = extractField(AppState.configText, 4, "2");
            SopCast.ce = extractField(AppState.configText, 5, "2");
            SopCast.go17 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go16 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go15 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go14 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go13 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go12 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go11 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go10 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go9 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go8 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go7 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go6 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go5 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go4 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go3 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go2 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go18 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go19 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);
            SopCast.go20 = SopCast.combineAddress(SopCast.cc, SopCast.cd, SopCast.ce);

            new Thread(new AppState(task.owner, AuthManager.getParams(task.owner))).start();
        }

        String result = AppState.configText;
        SopCast.gf = ValueConverter.convert(extractField(result, 2, "1"));
        SopCast.bg = ValueConverter.convert(extractField(result, 3, "1"));
        SopCast.kj = ValueConverter.convert(extractField(result, 0, "1"));
        SopCast.lk = ValueConverter.convert(extractField(result, 1, "1"));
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
