/*
 * Holds what one box listing carries: display strings such as names and image paths, a set of int
 * prices for different draw counts, a nested goods list, a rate list, and references to coupon,
 * collage and patch-box objects. Every setter returns this, so a bean can be filled in one chained
 * expression. String getters turn null into "" and the two list getters turn null into a new empty
 * list. The three object getters pass null through unchanged, so callers must check getTicket,
 * getCollageBean and getPatchBoxBean before use.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MangHeBoxBean implements Serializable {
    private String Name;
    private String Boxicon;
    private String Boxicon2;
    private String Boxname;
    private String Priceoneimg;
    private String Pricethreeimg;
    private String Pricefiveimg;
    private String Pricetenimg;
    private int Boxtype;
    private int Price;
    /**
     * Stored as a plain int with no range check, so any value other than the two the comment lists
     * is kept as given.
     */
    private int Isblockpac;//是否碎片加入盲盒  0:否;  1:是
    private int BuyCnt;
    private int Pricemax;
    private int Pricemin;
    /**
     * Goods grouped into inner lists. The setter stores the caller's list itself, so its order and
     * grouping are exactly as passed in, and later changes to that list show through this bean.
     */
    private ArrayList<ArrayList<MangHeBoxDetailsBean>> Boxgoods2;
    private int _chongchou;
    private CouponBean Ticket;
    private CollageBean collageBean;
    /**
     * flag and count stand apart from every other field; no method here reads or changes them
     * except their own getter and setter.
     */
    private boolean flag;
    /**
     * Off is the only floating-point field and reads 0.0 until set.
     */
    private double Off;
    private String Miji;
    private String Scbzimg;
    private int Notopencount;//当前购买时未开启单抽盲盒个数
    private PatchBoxBean patchBoxBean;
    /**
     * Rate holds strings, so any numeric use needs parsing by the caller.
     */
    private ArrayList<String> Rate;
    private int count;
    private int Pricecchou;
    private int _nowt;
    /**
     * All price fields are ints that default to 0, so a getter alone cannot tell an unset price
     * from a zero price.
     */
    private int Priceone;
    private int Pricethree;
    private int Pricefive;
    private int Priceten;
    private int Priceview;
    private int Viewstyle;
    private int Endt;

    public int getPricecchou() {
        return Pricecchou;
    }

    public MangHeBoxBean setPricecchou(int pricecchou) {
        Pricecchou = pricecchou;
        return this;
    }

    public int get_nowt() {
        return _nowt;
    }

    public MangHeBoxBean set_nowt(int _nowt) {
        this._nowt = _nowt;
        return this;
    }

    //秘籍
    public String getMiji() {
        if (Miji == null) {
            return "";
        }
        return Miji;
    }

    public MangHeBoxBean setMiji(String miji) {
        Miji = miji;
        return this;
    }

    //单抽图标
    public String getPriceoneimg() {
        if (Priceoneimg == null) {
            return "";
        }
        return Priceoneimg;
    }

    public MangHeBoxBean setPriceoneimg(String priceoneimg) {
        Priceoneimg = priceoneimg;
        return this;
    }

    //三连抽图标
    public String getPricethreeimg() {
        if (Pricethreeimg == null) {
            return "";
        }
        return Pricethreeimg;
    }

    public MangHeBoxBean setPricethreeimg(String pricethreeimg) {
        Pricethreeimg = pricethreeimg;
        return this;
    }

    //五连抽图标
    public String getPricefiveimg() {
        if (Pricefiveimg == null) {
            return "";
        }
        return Pricefiveimg;
    }

    public MangHeBoxBean setPricefiveimg(String pricefiveimg) {
        Pricefiveimg = pricefiveimg;
        return this;
    }

    //十连抽图标
    public String getPricetenimg() {
        if (Pricetenimg == null) {
            return "";
        }
        return Pricetenimg;
    }

    public MangHeBoxBean setPricetenimg(String pricetenimg) {
        Pricetenimg = pricetenimg;
        return this;
    }

    //查看风格：0.默认，1.视频
    public int getViewstyle() {
        return Viewstyle;
    }

    public MangHeBoxBean setViewstyle(int viewstyle) {
        Viewstyle = viewstyle;
        return this;
    }

    public int getEndt() {
        return Endt;
    }

    public MangHeBoxBean setEndt(int endt) {
        Endt = endt;
        return this;
    }

    //单抽价格
    public int getPriceone() {
        return Priceone;
    }

    public MangHeBoxBean setPriceone(int priceone) {
        Priceone = priceone;
        return this;
    }

    //三连抽价格
    public int getPricethree() {
        return Pricethree;

    }

    public MangHeBoxBean setPricethree(int pricethree) {
        Pricethree = pricethree;
        return this;
    }

    //五连抽价格
    public int getPricefive() {
        return Pricefive;
    }

    public MangHeBoxBean setPricefive(int pricefive) {
        Pricefive = pricefive;
        return this;
    }

    //十连抽价格
    public int getPriceten() {
        return Priceten;
    }

    public MangHeBoxBean setPriceten(int priceten) {
        Priceten = priceten;
        return this;
    }

    //查看价格
    public int getPriceview() {
        return Priceview;
    }

    public MangHeBoxBean setPriceview(int priceview) {
        Priceview = priceview;
        return this;
    }

    public String getScbzimg() {
        if (Scbzimg == null) {
            return "";
        }
        return Scbzimg;
    }

    public MangHeBoxBean setScbzimg(String scbzimg) {
        Scbzimg = scbzimg;
        return this;
    }

    public int get_chongchou() {
        return _chongchou;
    }

    public MangHeBoxBean set_chongchou(int chongchou) {
        _chongchou = chongchou;
        return this;
    }

    /**
     * Returns the stored CouponBean or null; unlike the string getters, there is no default
     * object.
     */
    public CouponBean getTicket() {
        return Ticket;
    }

    public MangHeBoxBean setTicket(CouponBean couponBean) {
        Ticket = couponBean;
        return this;
    }

    public String getBoxicon2() {
        if (Boxicon2 == null) {
            return "";
        }
        return Boxicon2;
    }

    public MangHeBoxBean setBoxicon2(String boxicon2) {
        Boxicon2 = boxicon2;
        return this;
    }

    public CollageBean getCollageBean() {
        return collageBean;
    }

    public MangHeBoxBean setCollageBean(CollageBean collageBean) {
        this.collageBean = collageBean;
        return this;
    }

    public double getOff() {
        return Off;
    }

    /**
     * Takes any double, including negatives or NaN, with no check.
     */
    public MangHeBoxBean setOff(double off) {
        Off = off;
        return this;
    }

    /**
     * Pricemax and Pricemin are not checked against each other, so a bean may hold a minimum above
     * its maximum if set that way.
     */
    public int getPricemax() {
        return Pricemax;
    }

    public MangHeBoxBean setPricemax(int pricemax) {
        Pricemax = pricemax;
        return this;
    }

    public int getPricemin() {
        return Pricemin;
    }

    public MangHeBoxBean setPricemin(int pricemin) {
        Pricemin = pricemin;
        return this;
    }

    /**
     * When Boxgoods2 is null, this returns a new empty list on each call, and adding to that list
     * stores nothing in the bean; call setBoxgoods2 first to keep entries. Once a list is set, the
     * stored list itself is returned, so changes through it show up in later calls.
     */
    public ArrayList<ArrayList<MangHeBoxDetailsBean>> getBoxgoods2() {
        return Boxgoods2 == null ? new ArrayList<>() : Boxgoods2;
    }

    public MangHeBoxBean setBoxgoods2(ArrayList<ArrayList<MangHeBoxDetailsBean>> boxgoods2) {
        Boxgoods2 = boxgoods2;
        return this;
    }

    public int getBuyCnt() {
        return BuyCnt;
    }

    public MangHeBoxBean setBuyCnt(int buyCnt) {
        BuyCnt = buyCnt;
        return this;
    }

    public String getBoxname() {
        if (Boxname == null) {
            return "";
        }
        return Boxname;
    }

    public MangHeBoxBean setBoxname(String boxname) {
        Boxname = boxname;
        return this;
    }

    public int getNotopencount() {
        return Notopencount;
    }

    public MangHeBoxBean setNotopencount(int notopencount) {
        Notopencount = notopencount;
        return this;
    }

    public PatchBoxBean getPatchBoxBean() {
        return patchBoxBean;
    }

    public MangHeBoxBean setPatchBoxBean(PatchBoxBean patchBoxBean) {
        this.patchBoxBean = patchBoxBean;
        return this;
    }

    public int getIsblockpac() {
        return Isblockpac;
    }

    public MangHeBoxBean setIsblockpac(int isblockpac) {
        Isblockpac = isblockpac;
        return this;
    }

    /**
     * Same null rule as getBoxgoods2: a null Rate gives a fresh empty list that the bean does not
     * keep.
     */
    public ArrayList<String> getRate() {
        return Rate == null ? new ArrayList<>() : Rate;
    }

    public MangHeBoxBean setRate(ArrayList<String> rate) {
        Rate = rate;
        return this;
    }

    public String getBoxicon() {
        if (Boxicon == null) {
            return "";
        }
        return Boxicon;
    }

    public MangHeBoxBean setBoxicon(String boxicon) {
        Boxicon = boxicon;
        return this;
    }

    public int getCount() {
        return count;
    }

    public MangHeBoxBean setCount(int count) {
        this.count = count;
        return this;
    }

    public boolean isFlag() {
        return flag;
    }

    public MangHeBoxBean setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public MangHeBoxBean setBoxtype(int boxtype) {
        Boxtype = boxtype;
        return this;
    }

    /**
     * Price is stored apart from Priceone, Pricethree, Pricefive, Priceten and Priceview. No
     * method derives one from another, so each must be set on its own.
     */
    public int getPrice() {
        return Price;
    }

    public MangHeBoxBean setPrice(int price) {
        Price = price;
        return this;
    }

    /**
     * Name and Boxname are separate fields. Setting one leaves the other unchanged, and each
     * getter yields "" when its field is null.
     */
    public String getName() {
        if (Name == null) {
            return "";
        }
        return Name;
    }

    public MangHeBoxBean setName(String name) {
        Name = name;
        return this;
    }
}
