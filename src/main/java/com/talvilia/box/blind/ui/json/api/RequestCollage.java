/*
 * Holds P, a string Id, Uid and Ouid, and the ints Boxtype and Count, each with a getter and a
 * setter that returns this.
 */
package com.talvilia.box.blind.ui.json.api;

public class RequestCollage {

    private int P;

    /**
     * Here Id is a String rather than an int. Its getter returns an empty string when Id is null.
     */
    private String Id;

    private String Uid;

    private String Ouid;

    private int Boxtype;

    private int Count;

    public int getP() {
        return P;
    }

    public RequestCollage setP(int value) {
        this.P = value;
        return this;
    }

    public String getId() {
        return Id == null ? "" : Id;
    }

    public RequestCollage setId(String value) {
        this.Id = value;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RequestCollage setUid(String value) {
        this.Uid = value;
        return this;
    }

    public String getOuid() {
        return Ouid == null ? "" : Ouid;
    }

    public RequestCollage setOuid(String value) {
        this.Ouid = value;
        return this;
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public RequestCollage setBoxtype(int value) {
        this.Boxtype = value;
        return this;
    }

    /**
     * Count is 0 until set; setCount takes any int without checking it.
     */
    public int getCount() {
        return Count;
    }

    public RequestCollage setCount(int value) {
        this.Count = value;
        return this;
    }
}
