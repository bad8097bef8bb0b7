// Stand-in for OkGo (not served by any registry here): an HTTP answer; code -1 when none came.
package com.lzy.okgo.model;

public class Response<T> {
    final int code;
    final T body;

    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public T body() {
        return body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
