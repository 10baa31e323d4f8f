/*
 * Gathers contact fields together with price, type, box, count and order-number fields into one
 * request object that can be built in a single chained expression. String getters substitute an
 * empty string for null. The int fields fall back to 0, and the order-number array is handed back
 * exactly as stored.
 */
package com.talvilia.box.blind.ui.json.api;

/**
 * 添加地址/修改地址/删除地址
 */
public class RequsetAddress {
    /**
     * uid is the only lowercase field. With a default Gson, as GsonEngine uses, field names become
     * JSON keys, so this one is written as "uid" while every other key starts with a capital.
     */
    private String uid;
    private int Addrid;
    private String Name;
    private String Phonenumber;
    private String Address;

    //价格
    private int Realcount;
    //类型
    private int Style;
    //盲盒
    private int Gid;
    private int Count;
    private String[] Ordernos;

    public int getGid() {
        return Gid;
    }

    public RequsetAddress setGid(int gid) {
        Gid = gid;
        return this;
    }

    public int getRealcount() {
        return Realcount;
    }

    public RequsetAddress setRealcount(int realcount) {
        Realcount = realcount;
        return this;
    }

    public int getStyle() {
        return Style;
    }

    public RequsetAddress setStyle(int style) {
        Style = style;
        return this;
    }

    public int getCount() {
        return Count;
    }

    public RequsetAddress setCount(int count) {
        Count = count;
        return this;
    }

    /**
     * Returns the stored array itself, possibly null, so changes a caller makes to its elements
     * show up in this request.
     */
    public String[] getOrdernos() {
        return Ordernos;
    }

    public RequsetAddress setOrdernos(String[] ordernos) {
        Ordernos = ordernos;
        return this;
    }

    public int getAddrid() {
        return Addrid;
    }

    public RequsetAddress setAddrid(int addrid) {
        Addrid = addrid;
        return this;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public RequsetAddress setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public RequsetAddress setName(String name) {
        Name = name;
        return this;
    }

    public String getPhonenumber() {
        return Phonenumber == null ? "" : Phonenumber;
    }

    public RequsetAddress setPhonenumber(String phonenumber) {
        Phonenumber = phonenumber;
        return this;
    }

    public String getAddress() {
        return Address == null ? "" : Address;
    }

    public RequsetAddress setAddress(String address) {
        Address = address;
        return this;
    }

}
