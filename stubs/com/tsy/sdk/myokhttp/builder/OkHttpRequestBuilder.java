/*
 * Stand-in for MyOkHttp's request builders (com.tsy.sdk.myokhttp): url, headers and tag shared by
 * the post and upload builders; enqueue sends the POST and hands the reply to the handler on the
 * main thread.
 */
package com.tsy.sdk.myokhttp.builder;

import android.os.Handler;
import android.os.Looper;

import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    private final MyOkHttp myOkHttp;
    private final Headers.Builder headers = new Headers.Builder();
    private String url;
    private Object tag;

    OkHttpRequestBuilder(MyOkHttp myOkHttp) {
        this.myOkHttp = myOkHttp;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T addHeader(String name, String value) {
        headers.add(name, value);
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    abstract RequestBody body();

    public void enqueue(final JsonResponseHandler handler) {
        Request request;
        try {
            request = new Request.Builder().url(url).headers(headers.build()).tag(tag).post(body()).build();
        } catch (RuntimeException e) {
            deliver(handler, 0, null, "fail build request: " + e.getMessage());
            return;
        }
        myOkHttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(handler, 0, null, "fail request: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        deliver(handler, code, null, "fail status=" + code);
                        return;
                    }
                    String text = body == null ? "" : body.string();
                    try {
                        // A body that is a JSON array goes to onFailure here, while the library
                        // passes arrays to a separate JSONArray onSuccess overload.
                        deliver(handler, code, new JSONObject(text), null);
                    } catch (JSONException e) {
                        deliver(handler, code, null, "fail parse jsonobject, body=" + text);
                    }
                } catch (IOException e) {
                    deliver(handler, code, null, "fail read response body: " + e.getMessage());
                }
            }
        });
    }

    private static void deliver(final JsonResponseHandler handler, final int code, final JSONObject json,
                                final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    handler.onSuccess(code, json);
                } else {
                    handler.onFailure(code, message);
                }
            }
        });
    }
}
