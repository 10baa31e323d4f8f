/*
 * Serializable holder for one user entry: a uid string, a long _price and two long values, Startt
 * and Endt. Each setter returns the same instance for chaining, and getUid returns an empty string
 * in place of null.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class PrivilegeUserBean implements Serializable {
    private String Uid;
    private long _price;
    /**
     * Stored exactly as passed; like Endt and _price, it reads 0 until it is set.
     */
    private long Startt;
    private long Endt;

    public PrivilegeUserBean() {
    }

    public long get_price() {
        return _price;
    }

    public PrivilegeUserBean set_price(long _price) {
        this._price = _price;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public PrivilegeUserBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public long getStartt() {
        return Startt;
    }

    public PrivilegeUserBean setStartt(long startt) {
        Startt = startt;
        return this;
    }

    public long getEndt() {
        return Endt;
    }

    public PrivilegeUserBean setEndt(long endt) {
        Endt = endt;
        return this;
    }
}
