/*
 * Describes one owned item and its delivery progress: an order number, item id, name and image,
 * two prices and a state code. Setters chain by returning this. Dealno, Gname and Gimg never come
 * back as null from their getters.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class GeneralRecordBean implements Serializable {
    private String Dealno;  //发货订单号
    private int Gid;        //美物id
    private int Createt;    //创建时间
    /**
     * State is stored as given. An unset bean reads 0, the first of the listed states, so a
     * missing value cannot be told apart from that state.
     */
    private int State;      //状态：0我的背包 1待发货 2已发货 3已收货
    private String Gname;   //美物名称
    private String Gimg;   //美物图片
    /**
     * Oldprice and Price are independent ints, and nothing here checks one against the other or
     * derives one from the other.
     */
    private int Oldprice;   //市面价格
    private int Price;   //卖出价格

    public int getGid() {
        return Gid;
    }

    public GeneralRecordBean setGid(int gid) {
        Gid = gid;
        return this;
    }

    public String getDealno() {
        return Dealno==null?"":Dealno;
    }

    public GeneralRecordBean setDealno(String dealno) {
        Dealno = dealno;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public GeneralRecordBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }

    public int getState() {
        return State;
    }

    public GeneralRecordBean setState(int state) {
        State = state;
        return this;
    }

    public String getGname() {
        return Gname==null?"":Gname;
    }

    public GeneralRecordBean setGname(String gname) {
        Gname = gname;
        return this;
    }

    public String getGimg() {
        return Gimg==null?"":Gimg;
    }

    public GeneralRecordBean setGimg(String gimg) {
        Gimg = gimg;
        return this;
    }

    public int getOldprice() {
        return Oldprice;
    }

    public GeneralRecordBean setOldprice(int oldprice) {
        Oldprice = oldprice;
        return this;
    }

    public int getPrice() {
        return Price;
    }

    public GeneralRecordBean setPrice(int price) {
        Price = price;
        return this;
    }
}
