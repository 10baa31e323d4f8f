package com.talvilia.box.blind.config;

import com.tsy.sdk.myokhttp.MyOkHttp;

import okhttp3.OkHttpClient;

/**
 * The second HTTP client of BaseApplication: the same MyOkHttp, built on the client with the
 * longer (30 s) timeouts.
 */
public class MyOkHttpLong extends MyOkHttp {

    public MyOkHttpLong(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }
}
