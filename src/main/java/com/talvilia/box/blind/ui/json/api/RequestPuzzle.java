/*
 * Holds one puzzle request as a mutable object. Each setter returns the same instance so calls can
 * be chained, and each String getter turns a null field into an empty string.
 */
package com.talvilia.box.blind.ui.json.api;

/**
 * 拼图
 */
public class RequestPuzzle {
    //第几次抽拼图
    private int P;
    private String Uid;
    //商品ID
    private String Itemid;
    //背景ID
    private String Id;

    /**
     * P is a primitive int, so an unset or absent value reads as 0 rather than null.
     */
    public int getP() {
        return P;
    }

    public RequestPuzzle setP(int p) {
        P = p;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RequestPuzzle setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getItemid() {
        return Itemid == null ? "" : Itemid;
    }

    public RequestPuzzle setItemid(String itemid) {
        Itemid = itemid;
        return this;
    }

    public String getId() {
        return Id == null ? "" : Id;
    }

    public RequestPuzzle setId(String id) {
        Id = id;
        return this;
    }
}
