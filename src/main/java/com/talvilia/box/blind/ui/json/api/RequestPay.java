/*
 * Collects the inputs of a payment request: the user, ticket, address, box type, count and style;
 * ints such as Useyoufei, Usejifen, Thirdpay and FaChe; a Heguis array; several deal numbers
 * (Dealid, dealno, wxdealno, zfbdealno); and ids for Pintuan, Xingyunxingid, Chongchouid and
 * Shangcheid. Each setter stores one value and returns this, so a request can be assembled in one
 * chain. String getters replace null with an empty string, the array getter returns the stored
 * reference, and int fields read 0 until set.
 */
package com.talvilia.box.blind.ui.json.api;

public class RequestPay {

    /**
     * Pintuan is a String, so through getPintuan an unset value reads as an empty string rather
     * than as 0.
     */
    private String Pintuan;

    private String Uid;

    private int Tickid;

    private String Channel;

    private int Useyoufei;

    private int Id;

    private int Payfrom;

    private int Yfstyle;

    private int Usejifen;

    private int Thirdpay;

    private int Style;

    private int Boxtype;

    private int Addressid;

    private int FaChe;

    /**
     * Heguis is the only array field and has no null default, so getHeguis returns null when
     * nothing was set. The same array object passed to setHeguis is returned, not a copy.
     */
    private String[] Heguis;


    private String Xingyunxingid;

    private String Dealid;

    /**
     * wxdealno, dealno, version and zfbdealno use lower-case names, unlike most fields here, but
     * their accessors behave the same way.
     */
    private String wxdealno;

    private int Count;

    private String Txt;

    private String Chongchouid;

    private String dealno;

    private String version;

    private String Shangcheid;

    public String getShangcheid() {
        return Shangcheid == null ? "" : Shangcheid;
    }

    public RequestPay setShangcheid(String Shangcheid) {
        this.Shangcheid = Shangcheid;
        return this;
    }

    public int getFaChe() {
        return FaChe;
    }

    public RequestPay setFaChe(int FaChe) {
        this.FaChe = FaChe;
        return this;
    }

    public String getChongchouid() {
        return Chongchouid == null ? "" : Chongchouid;
    }

    public RequestPay setChongchouid(String Chongchouid) {
        this.Chongchouid = Chongchouid;
        return this;
    }

    public String getXingyunxingid() {
        return Xingyunxingid == null ? "" : Xingyunxingid;
    }

    public RequestPay setXingyunxingid(String Xingyunxingid) {
        this.Xingyunxingid = Xingyunxingid;
        return this;
    }

    /**
     * Yfstyle and Useyoufei are separate ints. Nothing in this class ties one to the other, so
     * callers must set each one they need.
     */
    public int getYfstyle() {
        return Yfstyle;
    }

    public RequestPay setYfstyle(int value) {
        this.Yfstyle = value;
        return this;
    }

    public int getUseyoufei() {
        return Useyoufei;
    }

    public RequestPay setUseyoufei(int value) {
        this.Useyoufei = value;
        return this;
    }

    public String[] getHeguis() {
        return Heguis;
    }

    public RequestPay setHeguis(String[] value) {
        this.Heguis = value;
        return this;
    }

    public int getUsejifen() {
        return Usejifen;
    }

    public RequestPay setUsejifen(int value) {
        this.Usejifen = value;
        return this;
    }

    public String getChannel() {
        return Channel == null ? "" : Channel;
    }

    public RequestPay setChannel(String value) {
        this.Channel = value;
        return this;
    }

    public String getDealid() {
        return Dealid == null ? "" : Dealid;
    }

    public RequestPay setDealid(String value) {
        this.Dealid = value;
        return this;
    }

    public String getPintuan() {
        return Pintuan == null ? "" : Pintuan;
    }

    public RequestPay setPintuan(String value) {
        this.Pintuan = value;
        return this;
    }

    public int getThirdpay() {
        return Thirdpay;
    }

    public RequestPay setThirdpay(int value) {
        this.Thirdpay = value;
        return this;
    }

    /**
     * Reads zfbdealno, which is declared just below. As with the other deal numbers, null reads as
     * an empty string.
     */
    public String getZfbdealno() {
        return zfbdealno == null ? "" : zfbdealno;
    }

    public RequestPay setZfbdealno(String zfbdealno) {
        this.zfbdealno = zfbdealno;
        return this;
    }

    private String zfbdealno;

    public String getTxt() {
        return Txt == null ? "" : Txt;
    }

    /**
     * The parameter has the same name as the field, so this. is needed to reach the field; without
     * it the assignment would change only the parameter.
     */
    public RequestPay setTxt(String Txt) {
        this.Txt = Txt;
        return this;
    }

    public int getId() {
        return Id;
    }

    public RequestPay setId(int value) {
        this.Id = value;
        return this;
    }

    public int getAddressid() {
        return Addressid;
    }

    public RequestPay setAddressid(int value) {
        this.Addressid = value;
        return this;
    }



    public String getDealno() {
        return dealno == null ? "" : dealno;
    }

    public RequestPay setDealno(String dealno) {
        this.dealno = dealno;
        return this;
    }

    public String getWxdealno() {
        return wxdealno == null ? "" : wxdealno;
    }

    public RequestPay setWxdealno(String wxdealno) {
        this.wxdealno = wxdealno;
        return this;
    }

    public String getVersion() {
        return version == null ? "" : version;
    }

    public RequestPay setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RequestPay setUid(String value) {
        this.Uid = value;
        return this;
    }

    public int getStyle() {
        return Style;
    }

    public RequestPay setStyle(int value) {
        this.Style = value;
        return this;
    }

    public int getPayfrom() {
        return Payfrom;
    }

    public RequestPay setPayfrom(int value) {
        this.Payfrom = value;
        return this;
    }

    public int getCount() {
        return Count;
    }

    public RequestPay setCount(int value) {
        this.Count = value;
        return this;
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public RequestPay setBoxtype(int value) {
        this.Boxtype = value;
        return this;
    }

    public int getTickid() {
        return Tickid;
    }

    /**
     * Here too the parameter shadows the field Tickid, which is why the assignment goes through
     * this.
     */
    public RequestPay setTickid(int Tickid) {
        this.Tickid = Tickid;
        return this;
    }

}
