/*
 * Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp), written from the app's calls: JSON
 * posts and multipart uploads sent through the OkHttp 3 client it is given.
 */
package com.tsy.sdk.myokhttp;

import com.tsy.sdk.myokhttp.builder.PostBuilder;
import com.tsy.sdk.myokhttp.builder.UploadBuilder;

import okhttp3.OkHttpClient;

public class MyOkHttp {

    private final OkHttpClient okHttpClient;

    public MyOkHttp(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public PostBuilder post() {
        return new PostBuilder(this);
    }

    public UploadBuilder upload() {
        return new UploadBuilder(this);
    }
}
