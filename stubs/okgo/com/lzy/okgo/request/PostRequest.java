// Stand-in for OkGo (not served by any registry here): a form POST, sent off the main thread,
// its answer handed to the callback on the main looper.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends the chained form parameters and headers through HttpURLConnection rather than OkHttp,
 * calling onSuccess for codes 200 to 299 and onError for any other code, including failures, which
 * get code -1. The tag, cacheKey and cacheMode are stored but never read, unlike OkGo, which
 * cancels requests by tag and caches answers by key and mode.
 */
public class PostRequest<T> {
    final String url;
    final HttpParams params = new HttpParams();
    final Map<String, String> headers = new LinkedHashMap<>();
    Object tag;
    String cacheKey;
    CacheMode cacheMode;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostRequest<T> params(HttpParams more) {
        params.values.putAll(more.values);
        return this;
    }

    public PostRequest<T> headers(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public PostRequest<T> removeHeader(String name) {
        headers.remove(name);
        return this;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> cacheKey(String key) {
        cacheKey = key;
        return this;
    }

    public PostRequest<T> cacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public void execute(StringCallback callback) {
        new Thread(() -> {
            Response<String> response = send();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            });
        }).start();
    }

    Response<String> send() {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> p : params.values.entrySet()) {
                form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(p.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(p.getValue()), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            headers.forEach(c::setRequestProperty);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(body);
                in.close();
            }
            return new Response<>(code, body.toString(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new Response<>(-1, String.valueOf(e));
        }
    }
}
