/*
 * Holds one order record: ten strings such as order number, goods name, address and logistics
 * text, fourteen ints such as type, state, money, count and score, and a nested
 * OrderLogisticsBean. Setters return this for chaining. String getters return "" for null, and
 * getLogisticsdetail can return null. getCount is the only int getter that may return something
 * other than the stored value.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class OrderBean implements Serializable {
    private String Uid;
    private String Goodsname;
    private String Orderno;
    private String Image;
    private String Address;
    private String Txt;
    private String Logisticscompany;
    private String Logisticsnumber;
    private String Phonenumber;
    private String Name;
    /**
     * Ordertype and Boxtype are plain ints; no set of allowed values is enforced here.
     */
    private int Ordertype;
    private int Ticketid;
    /**
     * Createt and Updatet are plain ints that read 0 until set, and nothing keeps Updatet at or
     * after Createt.
     */
    private int Createt;
    private int Oldscore;
    /**
     * Paystate, State and Logisticsstate are three separate status ints, with no checks on their
     * range or on how they relate.
     */
    private int Paystate;
    private int State;
    private int Boxtype;
    /**
     * Money, Score and Oldscore are independent ints; no method computes one from the others, so
     * each must be set on its own.
     */
    private int Money;
    private int Goodsid;
    private int Addressid;
    /**
     * Stored as given, including 0 or negatives; only getCount applies a floor.
     */
    private int Count;
    private int Score;
    private int Updatet;
    private int Logisticsstate;
    /**
     * Held by reference and may be null. Nothing here copies it or checks it against
     * Logisticsstate, Logisticscompany or Logisticsnumber.
     */
    private OrderLogisticsBean Logisticsdetail;

    public int getLogisticsstate() {
        return Logisticsstate;
    }

    public OrderBean setLogisticsstate(int logisticsstate) {
        Logisticsstate = logisticsstate;
        return this;
    }

    /**
     * Returns null when no detail was set, unlike the string getters, so check before reading from
     * it.
     */
    public OrderLogisticsBean getLogisticsdetail() {
        return Logisticsdetail;
    }

    public OrderBean setLogisticsdetail(OrderLogisticsBean logisticsdetail) {
        Logisticsdetail = logisticsdetail;
        return this;
    }

    public String getOrderno() {
        if (Orderno == null) {
            return "";
        }
        return Orderno;
    }

    public OrderBean setOrderno(String orderno) {
        Orderno = orderno;
        return this;
    }

    /**
     * An empty result means Uid was null or set to empty; the getter cannot tell which.
     */
    public String getUid() {
        if (Uid == null) {
            return "";
        }
        return Uid;
    }

    public OrderBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public int getGoodsid() {
        return Goodsid;
    }

    public OrderBean setGoodsid(int goodsid) {
        Goodsid = goodsid;
        return this;
    }

    public String getGoodsname() {
        if (Goodsname == null) {
            return "";
        }
        return Goodsname;

    }

    public OrderBean setGoodsname(String goodsname) {
        Goodsname = goodsname;
        return this;
    }

    public String getImage() {
        if (Image == null) {
            return "";
        }
        return Image;
    }

    public OrderBean setImage(String image) {
        Image = image;
        return this;
    }

    /**
     * Any stored value of zero or below reads as 1, so setCount(0) or setCount(-3) gives
     * getCount() == 1, while setCount(5) gives 5. A quantity read back can therefore differ from
     * what was set, and totals built from getCount never multiply by zero.
     */
    public int getCount() {
        if(Count<=0) return 1;
        return Count;
    }

    public OrderBean setCount(int count) {
        Count = count;
        return this;
    }

    public int getScore() {
        return Score;
    }

    public OrderBean setScore(int score) {
        Score = score;
        return this;
    }

    public int getAddressid() {
        return Addressid;
    }

    public OrderBean setAddressid(int addressid) {
        Addressid = addressid;
        return this;
    }

    public String getName() {
        if (Name == null) {
            return "";
        }
        return Name;
    }

    public OrderBean setName(String name) {
        Name = name;
        return this;
    }

    public String getPhonenumber() {
        if (Phonenumber == null) {
            return "";
        }
        return Phonenumber;
    }

    public OrderBean setPhonenumber(String phonenumber) {
        Phonenumber = phonenumber;
        return this;
    }

    public String getAddress() {
        if (Address == null) {
            return "";
        }
        return Address;
    }

    public OrderBean setAddress(String address) {
        Address = address;
        return this;
    }

    public String getTxt() {
        if (Txt == null) {
            return "";
        }
        return Txt;
    }

    public OrderBean setTxt(String txt) {
        Txt = txt;
        return this;
    }

    public int getOrdertype() {
        return Ordertype;
    }

    public OrderBean setOrdertype(int ordertype) {
        Ordertype = ordertype;
        return this;
    }

    public int getTicketid() {
        return Ticketid;
    }

    public OrderBean setTicketid(int ticketid) {
        Ticketid = ticketid;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public OrderBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }

    public String getLogisticscompany() {
        if (Logisticscompany == null) {
            return "";
        }
        return Logisticscompany;
    }

    public OrderBean setLogisticscompany(String logisticscompany) {
        Logisticscompany = logisticscompany;
        return this;
    }

    public String getLogisticsnumber() {
        if (Logisticsnumber == null) {
            return "";
        }
        return Logisticsnumber;
    }

    public OrderBean setLogisticsnumber(String logisticsnumber) {
        Logisticsnumber = logisticsnumber;
        return this;
    }

    public int getPaystate() {
        return Paystate;
    }

    public OrderBean setPaystate(int paystate) {
        Paystate = paystate;
        return this;
    }

    public int getState() {
        return State;
    }

    public OrderBean setState(int state) {
        State = state;
        return this;
    }

    public int getOldscore() {
        return Oldscore;
    }

    public OrderBean setOldscore(int oldscore) {
        Oldscore = oldscore;
        return this;
    }

    public int getMoney() {
        return Money;
    }

    /**
     * Accepts any int, negatives included; range limits are up to the caller.
     */
    public OrderBean setMoney(int money) {
        Money = money;
        return this;
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public OrderBean setBoxtype(int boxtype) {
        Boxtype = boxtype;
        return this;
    }

    public int getUpdatet() {
        return Updatet;
    }

    public OrderBean setUpdatet(int updatet) {
        Updatet = updatet;
        return this;
    }
}
