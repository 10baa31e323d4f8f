/*
 * Holds the Style, Uid and Propid of a coupon request. Setters return this so they chain, and
 * getUid reports an unset id as an empty string.
 */
package com.talvilia.box.blind.ui.json.api;

public class RequestCoupon {

    private int Style;

    private String Uid;

    private int Propid;

    public int getStyle() {
        return Style;
    }

    public RequestCoupon setStyle(int value) {
        this.Style = value;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RequestCoupon setUid(String value) {
        this.Uid = value;
        return this;
    }

    public int getPropid() {
        return Propid;
    }

    public RequestCoupon setPropid(int value) {
        this.Propid = value;
        return this;
    }
}
