/*
 * Carries the parameters of one box request: string values Uid, Orderid, Ouid and Channel, and int
 * values such as Boxtype, Count, Id, Tickid, Goodsid, Num, Xinren, Firstgid and Style. Each setter
 * stores its argument and returns this, so calls chain. Each getter reads the field back with no
 * checks or side effects. String getters turn null into an empty string, and int fields are 0
 * until set.
 */
package com.talvilia.box.blind.ui.json.api;

public class RequestBox {

    private String Uid;

    private String Orderid;

    /**
     * Like every int field here, Boxtype is 0 until set, so a reader cannot tell an explicit 0
     * from a missing value.
     */
    private int Boxtype;

    private int Count;

    private int Id;

    private int Tickid;

    private int P;

    private int Goodsid;

    private int Flag;

    private String Channel;

    private int Num;

    private String Ouid;

    private int Xinren;

    private int Firstgid;

    private int Style;

    public int getStyle() {
        return Style;
    }

    /**
     * Setters make no range or null checks, so setStyle(-1) stores -1. A chain such as new
     * RequestBox().setUid(u).setStyle(2) leaves every other field at its default.
     */
    public RequestBox setStyle(int value) {
        this.Style = value;
        return this;
    }

    public int getFirstgid() {
        return Firstgid;
    }

    public RequestBox setFirstgid(int value) {
        this.Firstgid = value;
        return this;
    }

    /**
     * Null becomes an empty string only in the returned value. Orderid itself stays null, so code
     * that reads the field directly sees null.
     */
    public String getOrderid() {
        return Orderid == null ? "" : Orderid;
    }

    public RequestBox setOrderid(String value) {
        this.Orderid = value;
        return this;
    }

    public int getXinren() {
        return Xinren;
    }

    public RequestBox setXinren(int value) {
        this.Xinren = value;
        return this;
    }

    public String getOuid() {
        return Ouid == null ? "" : Ouid;
    }

    public RequestBox setOuid(String value) {
        this.Ouid = value;
        return this;
    }

    public int getNum() {
        return Num;
    }

    public RequestBox setNum(int value) {
        this.Num = value;
        return this;
    }

    public String getChannel() {
        return Channel == null ? "" : Channel;
    }

    public RequestBox setChannel(String value) {
        this.Channel = value;
        return this;
    }

    public int getFlag() {
        return Flag;
    }

    public RequestBox setFlag(int value) {
        this.Flag = value;
        return this;
    }

    public int getGoodsid() {
        return Goodsid;
    }

    public RequestBox setGoodsid(int value) {
        this.Goodsid = value;
        return this;
    }

    public int getP() {
        return P;
    }

    public RequestBox setP(int value) {
        this.P = value;
        return this;
    }

    public int getTickid() {
        return Tickid;
    }

    public RequestBox setTickid(int value) {
        this.Tickid = value;
        return this;
    }

    public int getId() {
        return Id;
    }

    public RequestBox setId(int value) {
        this.Id = value;
        return this;
    }

    public int getCount() {
        return Count;
    }

    public RequestBox setCount(int value) {
        this.Count = value;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RequestBox setUid(String value) {
        this.Uid = value;
        return this;
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public RequestBox setBoxtype(int value) {
        this.Boxtype = value;
        return this;
    }
}
