/*
 * Stand-in for the flayone OAID library's ResultCallBack (com.flayone.oaid): receives the id.
 */
package com.flayone.oaid;

public interface ResultCallBack {

    void onResult(String result);
}
