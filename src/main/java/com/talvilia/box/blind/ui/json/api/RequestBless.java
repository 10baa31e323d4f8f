/*
 * Holds a Uid, Week and P for one request, with setters that return this so the calls can be
 * chained.
 */
package com.talvilia.box.blind.ui.json.api;

public class RequestBless {

    private String Uid;

    private int Week;

    private int P;

    public String getUid() {
        // Reads an unset or null Uid as an empty string; the field itself stays null.
        return Uid == null ? "" : Uid;
    }

    public RequestBless setUid(String value) {
        this.Uid = value;
        return this;
    }

    public int getWeek() {
        return Week;
    }

    public RequestBless setWeek(int value) {
        this.Week = value;
        return this;
    }

    public int getP() {
        return P;
    }

    public RequestBless setP(int value) {
        this.P = value;
        return this;
    }
}
