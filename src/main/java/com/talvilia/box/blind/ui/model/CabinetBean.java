/*
 * Holds one cabinet record: order and goods identifiers, recipient contact details, logistics
 * fields, several int status codes, a selection flag, and a Bitmap kept only in memory. Fields are
 * filled by chainable setters or by a JSON mapper, and String getters hand back empty strings for
 * null. Nothing here computes or checks the codes, so Rank, Opent and Paystate are exactly what
 * the data supplied.
 */
package com.talvilia.box.blind.ui.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 格子柜
 */
public class CabinetBean implements Serializable {


    /**
     * Paystate 是否核实
     *
     * Rank 阶数
     * 阶数 0没操作显示试试运气，3已操作显示已开奖
     *
     * Opent   1 ：未开启  2：已开启
     *
     * _flag选中
     */

    private int Id;
    /**
     * With a default Gson the JSON keys must match these field names exactly, capital letters
     * included, or the field stays null or 0.
     */
    private String Orderno;
    private String Uid;
    private int Goodsid;
    private String Goodsname;
    private String Image;
    private int Boxtype;
    /**
     * Score, Oldscore and Money are plain ints stored as given, with no conversion or rounding in
     * this class.
     */
    private int Score;
    private int Addressid;
    private String Name;
    private String Phonenumber;
    private String Address;
    private String Txt;
    //1积分 2金币 3转金币后获得
    private int Ordertype;
    private int Ticketid;
    private int Oldscore;
    /**
     * Createt and Updatet are independent ints that read 0 when not supplied; neither is derived
     * from the other here.
     */
    private int Createt;
    private String Logisticscompany;
    private String Logisticsnumber;
    private int Paystate;
    private int State;
    private int Updatet;
    private int Money;
    private int Rank;
    private int Opent;
    /**
     * _flag is not transient, so it is written to JSON and to Java serialization along with the
     * other fields. It starts false on every new or parsed bean.
     */
    private boolean _flag;
    //保存生成二维码
    private transient Bitmap bitmap;

    /**
     * Lists the raw fields, so nulls print as null, and includes the Bitmap through its own
     * toString.
     */
    @Override
    public String toString() {
        return "CabinetBean{" +
                "Id=" + Id +
                ", Orderno='" + Orderno + '\'' +
                ", Uid='" + Uid + '\'' +
                ", Goodsid=" + Goodsid +
                ", Goodsname='" + Goodsname + '\'' +
                ", Image='" + Image + '\'' +
                ", Boxtype=" + Boxtype +
                ", Score=" + Score +
                ", Addressid=" + Addressid +
                ", Name='" + Name + '\'' +
                ", Phonenumber='" + Phonenumber + '\'' +
                ", Address='" + Address + '\'' +
                ", Txt='" + Txt + '\'' +
                ", Ordertype=" + Ordertype +
                ", Ticketid=" + Ticketid +
                ", Oldscore=" + Oldscore +
                ", Createt=" + Createt +
                ", Logisticscompany='" + Logisticscompany + '\'' +
                ", Logisticsnumber='" + Logisticsnumber + '\'' +
                ", Paystate=" + Paystate +
                ", State=" + State +
                ", Updatet=" + Updatet +
                ", Money=" + Money +
                ", Rank=" + Rank +
                ", Opent=" + Opent +
                ", bitmap=" + bitmap +
                ", _flag=" + _flag +
                '}';
    }

    /**
     * transient keeps the Bitmap, which is not Serializable, out of Java serialization and out of
     * Gson output. A bean restored from either therefore has a null bitmap, and it must be set
     * again.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public CabinetBean setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public int getOpent() {
        return Opent;
    }

    public CabinetBean setOpent(int opent) {
        Opent = opent;
        return this;
    }

    public int getRank() {
        return Rank;
    }

    public CabinetBean setRank(int rank) {
        Rank = rank;
        return this;
    }

    public int getId() {
        return Id;
    }

    public CabinetBean setId(int id) {
        Id = id;
        return this;
    }

    /**
     * Equality is Object's identity equality, so two beans with the same Id are still different
     * objects when a selection is looked up in a collection.
     */
    public boolean is_flag() {
        return _flag;
    }

    public CabinetBean set_flag(boolean _flag) {
        this._flag = _flag;
        return this;
    }

    /**
     * Like every String getter here, this turns null into an empty string so callers can compare
     * or display the value without a null check. The setter still stores null as given.
     */
    public String getOrderno() {
        return Orderno == null ? "" : Orderno;
    }

    public CabinetBean setOrderno(String orderno) {
        Orderno = orderno;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public CabinetBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public int getGoodsid() {
        return Goodsid;
    }

    public CabinetBean setGoodsid(int goodsid) {
        Goodsid = goodsid;
        return this;
    }

    public String getGoodsname() {
        return Goodsname == null ? "" : Goodsname;
    }

    public CabinetBean setGoodsname(String goodsname) {
        Goodsname = goodsname;
        return this;
    }

    public String getImage() {
        return Image == null ? "" : Image;
    }

    public CabinetBean setImage(String image) {
        Image = image;
        return this;
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public CabinetBean setBoxtype(int boxtype) {
        Boxtype = boxtype;
        return this;
    }

    public int getScore() {
        return Score;
    }

    public CabinetBean setScore(int score) {
        Score = score;
        return this;
    }

    public int getAddressid() {
        return Addressid;
    }

    public CabinetBean setAddressid(int addressid) {
        Addressid = addressid;
        return this;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public CabinetBean setName(String name) {
        Name = name;
        return this;
    }

    public String getPhonenumber() {
        return Phonenumber == null ? "" : Phonenumber;
    }

    public CabinetBean setPhonenumber(String phonenumber) {
        Phonenumber = phonenumber;
        return this;
    }

    public String getAddress() {
        return Address == null ? "" : Address;
    }

    public CabinetBean setAddress(String address) {
        Address = address;
        return this;
    }

    public String getTxt() {
        return Txt == null ? "" : Txt;
    }

    public CabinetBean setTxt(String txt) {
        Txt = txt;
        return this;
    }

    /**
     * Returns the stored code unchecked: a value outside the listed codes passes through, and the
     * value is 0 when the data omitted it.
     */
    public int getOrdertype() {
        return Ordertype;
    }

    public CabinetBean setOrdertype(int ordertype) {
        Ordertype = ordertype;
        return this;
    }

    public int getTicketid() {
        return Ticketid;
    }

    public CabinetBean setTicketid(int ticketid) {
        Ticketid = ticketid;
        return this;
    }

    public int getOldscore() {
        return Oldscore;
    }

    public CabinetBean setOldscore(int oldscore) {
        Oldscore = oldscore;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public CabinetBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }

    /**
     * The logistics getters give empty strings until the data provides real values.
     */
    public String getLogisticscompany() {
        return Logisticscompany == null ? "" : Logisticscompany;
    }

    public CabinetBean setLogisticscompany(String logisticscompany) {
        Logisticscompany = logisticscompany;
        return this;
    }

    public String getLogisticsnumber() {
        return Logisticsnumber == null ? "" : Logisticsnumber;
    }

    public CabinetBean setLogisticsnumber(String logisticsnumber) {
        Logisticsnumber = logisticsnumber;
        return this;
    }

    public int getPaystate() {
        return Paystate;
    }

    public CabinetBean setPaystate(int paystate) {
        Paystate = paystate;
        return this;
    }

    public int getState() {
        return State;
    }

    public CabinetBean setState(int state) {
        State = state;
        return this;
    }

    public int getUpdatet() {
        return Updatet;
    }

    public CabinetBean setUpdatet(int updatet) {
        Updatet = updatet;
        return this;
    }

    public int getMoney() {
        return Money;
    }

    public CabinetBean setMoney(int money) {
        Money = money;
        return this;
    }
}
