/*
 * Holds a uid and an avtivityid as strings. Both getters return an empty string when the value is
 * null, and both setters return this for chaining.
 */
package com.talvilia.box.blind.ui.json.api;

public class RequestHuodong {

    private String uid;

    private String avtivityid;

    public String getAvtivityid() {
        return this.avtivityid == null ? "" : this.avtivityid;
    }

    public RequestHuodong setAvtivityid(String avtivityid) {
        this.avtivityid = avtivityid;
        return this;
    }

    public String getUid() {
        return this.uid == null ? "" : this.uid;
    }

    public RequestHuodong setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
