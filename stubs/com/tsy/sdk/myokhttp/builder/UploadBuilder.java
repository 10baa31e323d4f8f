/*
 * Stand-in for MyOkHttp's UploadBuilder (com.tsy.sdk.myokhttp): a multipart/form-data POST of the
 * added text fields and files.
 */
package com.tsy.sdk.myokhttp.builder;

import com.tsy.sdk.myokhttp.MyOkHttp;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadBuilder extends OkHttpRequestBuilder<UploadBuilder> {

    private final MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public UploadBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    public UploadBuilder addParam(String key, String value) {
        parts.addFormDataPart(key, value);
        return this;
    }

    public UploadBuilder addFile(String key, File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
        parts.addFormDataPart(key, file.getName(), RequestBody.create(mediaType, file));
        return this;
    }

    @Override
    RequestBody body() {
        return parts.build();
    }
}
