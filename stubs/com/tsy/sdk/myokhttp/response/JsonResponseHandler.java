/*
 * Stand-in for MyOkHttp's JsonResponseHandler (com.tsy.sdk.myokhttp): the app's answer to a
 * request, called on the main thread. onSuccess gets a 2xx reply whose body is a JSON object;
 * onFailure gets the HTTP status (0 when no reply came) and a message.
 */
package com.tsy.sdk.myokhttp.response;

import org.json.JSONObject;

public abstract class JsonResponseHandler {

    /** Does nothing unless overridden (one caller only handles failures). */
    public void onSuccess(int statusCode, JSONObject response) {
    }

    public abstract void onFailure(int statusCode, String error_msg);
}
