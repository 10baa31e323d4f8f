/*
 * Carries six string fields and one int field. Setters chain by returning this, and getters return
 * "" for any null string.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class NotifyBean implements Serializable {
    /**
     * _id and id are two distinct fields with distinct accessors. Setting one never fills the
     * other, so code must read the one the data was stored in.
     */
    private String _id;
    private String id;
    private String title;
    private String txt;
    /**
     * Read and written as given with no range check; it reads 0 until setT is called.
     */
    private int t;
    private String sp_key;
    private String flag_version;

    public String get_id() {
        if (_id == null) {
            return "";
        }
        return _id;
    }

    public NotifyBean set_id(String _id) {
        this._id = _id;
        return this;
    }

    public String getId() {
        if (id == null) {
            return "";
        }
        return id;
    }

    public NotifyBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        }
        return title;
    }

    public NotifyBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTxt() {
        if (txt == null) {
            return "";
        }
        return txt;
    }

    public NotifyBean setTxt(String txt) {
        this.txt = txt;
        return this;
    }

    public int getT() {
        return t;
    }

    public NotifyBean setT(int t) {
        this.t = t;
        return this;
    }

    public String getSp_key() {
        if (sp_key == null) {
            return "";
        }
        return sp_key;
    }

    public NotifyBean setSp_key(String sp_key) {
        this.sp_key = sp_key;
        return this;
    }

    /**
     * Like every string getter here, this returns "" when the field is unset, so an empty result
     * cannot tell an unset value from one set to an empty string.
     */
    public String getFlag_version() {
        if (flag_version == null) {
            return "";
        }
        return flag_version;
    }

    public NotifyBean setFlag_version(String flag_version) {
        this.flag_version = flag_version;
        return this;
    }
}
