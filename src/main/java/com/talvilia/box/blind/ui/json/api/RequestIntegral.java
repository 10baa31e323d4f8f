/*
 * Gathers the inputs of an integral request: Name and Txt strings, the Uid, and int values for
 * Goodstype, Style, Source, Sorttype, _size, Miaosha, Tickid, P, Addressid and Id. Each setter
 * assigns one field and returns this, so a request can be built in one chained expression. Getters
 * return what was stored, with null strings turned into empty strings.
 */
package com.talvilia.box.blind.ui.json.api;

public class RequestIntegral {

    private String Name;

    private int Goodstype;

    private int Style;

    private int Source;

    private int Sorttype;

    private String Txt;

    private String Uid;

    /**
     * The accessors get_size and set_size keep the leading underscore, so renaming the field means
     * renaming both of them.
     */
    private int _size;

    private int Miaosha;

    private int Tickid;

    private int P;

    private int Addressid;

    /**
     * Id, Tickid and Addressid are plain ints with no null state, so getId returns 0 on a request
     * whose id was never set.
     */
    private int Id;

    public int getMiaosha() {
        return Miaosha;
    }

    public RequestIntegral setMiaosha(int value) {
        this.Miaosha = value;
        return this;
    }

    public int getStyle() {
        return Style;
    }

    public RequestIntegral setStyle(int value) {
        this.Style = value;
        return this;
    }

    public int get_size() {
        return _size;
    }

    public RequestIntegral set_size(int value) {
        this._size = value;
        return this;
    }

    /**
     * Returns an empty string for a null Name, so callers can call string methods on the result
     * without a null check. The stored field is left unchanged.
     */
    public String getName() {
        return Name == null ? "" : Name;
    }

    public RequestIntegral setName(String value) {
        this.Name = value;
        return this;
    }

    public int getGoodstype() {
        return Goodstype;
    }

    public RequestIntegral setGoodstype(int value) {
        this.Goodstype = value;
        return this;
    }

    public int getSorttype() {
        return Sorttype;
    }

    public RequestIntegral setSorttype(int value) {
        this.Sorttype = value;
        return this;
    }

    public String getTxt() {
        return Txt == null ? "" : Txt;
    }

    public RequestIntegral setTxt(String value) {
        this.Txt = value;
        return this;
    }

    public int getAddressid() {
        return Addressid;
    }

    public RequestIntegral setAddressid(int value) {
        this.Addressid = value;
        return this;
    }

    public int getTickid() {
        return Tickid;
    }

    public RequestIntegral setTickid(int value) {
        this.Tickid = value;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RequestIntegral setUid(String value) {
        this.Uid = value;
        return this;
    }

    public int getId() {
        return Id;
    }

    public RequestIntegral setId(int value) {
        this.Id = value;
        return this;
    }

    public int getSource() {
        return Source;
    }

    public RequestIntegral setSource(int value) {
        this.Source = value;
        return this;
    }

    public int getP() {
        return P;
    }

    public RequestIntegral setP(int value) {
        this.P = value;
        return this;
    }
}
