/*
 * Groups the inputs of a cabinet request: an array of order numbers, a sort type, the Uid, P,
 * Lastid, free text in Txt and an address id. Setters return this for chaining, and getters hand
 * back the stored values.
 */
package com.talvilia.box.blind.ui.json.api;

public class RequestCabinet {

    /**
     * The array is stored and returned as the same reference, with no copy and no null default.
     * Changes made to the array after setOrdernos show through getOrdernos, and an unset value
     * reads as null.
     */
    private String[] Ordernos;

    private int Sorttype;

    private String Uid;

    private int P;

    private int Lastid;

    private String Txt;

    private int Addressid;

    public int getSorttype() {
        return Sorttype;
    }

    public RequestCabinet setSorttype(int value) {
        this.Sorttype = value;
        return this;
    }

    public int getLastid() {
        return Lastid;
    }

    public RequestCabinet setLastid(int value) {
        this.Lastid = value;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RequestCabinet setUid(String value) {
        this.Uid = value;
        return this;
    }

    public int getP() {
        return P;
    }

    public RequestCabinet setP(int value) {
        this.P = value;
        return this;
    }

    public String[] getOrdernos() {
        return Ordernos;
    }

    public RequestCabinet setOrdernos(String[] value) {
        this.Ordernos = value;
        return this;
    }

    public String getTxt() {
        return Txt == null ? "" : Txt;
    }

    public RequestCabinet setTxt(String value) {
        this.Txt = value;
        return this;
    }

    public int getAddressid() {
        return Addressid;
    }

    public RequestCabinet setAddressid(int value) {
        this.Addressid = value;
        return this;
    }
}
