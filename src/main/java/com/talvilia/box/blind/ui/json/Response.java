/*
 * Holds the common server reply shape: ok and err strings default to empty, and data holds the
 * typed payload that Gson fills from the "data" key.
 */
package com.talvilia.box.blind.ui.json;

import com.google.gson.annotations.SerializedName;

public class Response<T> {


    @SerializedName("ok")
    public String ok = "";

    @SerializedName("err")
    public String err = "";

    @SerializedName("data")
    public T data;

    @Override
    public String toString() {
        return "Response{" +
                "code='" + ok + '\'' +
                ", message='" + err + '\'' +
                ", totalSize='" + data + '\'' +
                ", data=" + data +
                '}';
    }
}
