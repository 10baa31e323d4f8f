/*
 * Holds a Phone and a Yzcode. Both getters return an empty string when the value was never set or
 * was set to null.
 */
package com.talvilia.box.blind.ui.json.api;

public class RequestLogin {

    private String Phone;

    private String Yzcode;

    public String getPhone() {
        return Phone == null ? "" : Phone;
    }

    public RequestLogin setPhone(String value) {
        this.Phone = value;
        return this;
    }

    public String getYzcode() {
        return Yzcode == null ? "" : Yzcode;
    }

    public RequestLogin setYzcode(String value) {
        this.Yzcode = value;
        return this;
    }
}
