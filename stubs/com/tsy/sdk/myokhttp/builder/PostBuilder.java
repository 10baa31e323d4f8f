/*
 * Stand-in for MyOkHttp's PostBuilder (com.tsy.sdk.myokhttp): jsonParams("") posts an empty form
 * body, any other text is posted as application/json; charset=utf-8.
 */
package com.tsy.sdk.myokhttp.builder;

import android.text.TextUtils;

import com.tsy.sdk.myokhttp.MyOkHttp;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostBuilder extends OkHttpRequestBuilder<PostBuilder> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String json;

    public PostBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    public PostBuilder jsonParams(String json) {
        this.json = json;
        return this;
    }

    @Override
    RequestBody body() {
        return TextUtils.isEmpty(json) ? new FormBody.Builder().build() : RequestBody.create(JSON, json);
    }
}
