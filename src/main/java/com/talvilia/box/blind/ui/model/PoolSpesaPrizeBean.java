/*
 * Holds a user part (Nick, Avatar, Uid), an item part (Gstyle, Gid, Gimg, Gname, Price,
 * Czjiangli), six independent boolean flags and an int _type. Every setter returns this, so a bean
 * is usually built in one chained call. String getters replace null with "" while the fields
 * themselves keep the null. The toString output covers only part of this state, which matters when
 * these beans are compared through logs.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class PoolSpesaPrizeBean implements Serializable {

    /**
     * Prints Uid, Czjiangli, five of the flags and _type. Nick, Avatar, Gstyle, Gid, Gimg, Gname,
     * Price and _iscz are left out, so two beans with different items can print the same text.
     */
    @Override
    public String toString() {
        return "PoolSpesaPrizeBean{" +
                ", Uid='" + Uid + '\'' +
                ", Czjiangli=" + Czjiangli +
                ", _p_mine_title=" + _p_mine_title +
                ", _p_mine_bottom=" + _p_mine_bottom +
                ", _passenger_title=" + _passenger_title +
                ", _chezhang_title=" + _chezhang_title +
                ", _chezhang_bottom=" + _chezhang_bottom +
                ", _type=" + _type +
                '}';
    }
    /**
     * Defaults to false and is set only through set_iscz, which chains like the other setters.
     */
    private boolean _iscz;

    public boolean is_iscz() {
        return _iscz;
    }

    public PoolSpesaPrizeBean set_iscz(boolean _iscz) {
        this._iscz = _iscz;
        return this;
    }
    /**
     * Stored as given with no range check; an unset bean reports 0.
     */
    private int  _type  ;

    public int get_type() {
        return _type;
    }

    public PoolSpesaPrizeBean set_type(int _type) {
        this._type = _type;
        return this;
    }
    /**
     * These two flags are independent, so setting one never changes the other, and both start
     * false.
     */
    private boolean _p_mine_bottom  ;
    private boolean _p_mine_title  ;

    public boolean is_p_mine_bottom() {
        return _p_mine_bottom;
    }

    public PoolSpesaPrizeBean set_p_mine_bottom(boolean _p_mine_bottom) {
        this._p_mine_bottom = _p_mine_bottom;
        return this;
    }

    public boolean is_p_mine_title() {
        return _p_mine_title;
    }

    public PoolSpesaPrizeBean set_p_mine_title(boolean _p_mine_title) {
        this._p_mine_title = _p_mine_title;
        return this;
    }

    /**
     * Kept separately from _chezhang_title below, and both start false; each has its own setter.
     */
    private boolean _chezhang_bottom  ;

    public boolean is_chezhang_bottom() {
        return _chezhang_bottom;
    }

    public PoolSpesaPrizeBean set_chezhang_bottom(boolean _chezhang_bottom) {
        this._chezhang_bottom = _chezhang_bottom;
        return this;
    }

    private boolean _chezhang_title  ;

    public boolean is_chezhang_title() {
        return _chezhang_title;
    }

    public PoolSpesaPrizeBean set_chezhang_title(boolean _chezhang_title) {
        this._chezhang_title = _chezhang_title;
        return this;
    }

    /**
     * Unlike the _p_mine and _chezhang flags, this one has no bottom counterpart in this class.
     */
    private boolean _passenger_title  ;

    public boolean is_passenger_title() {
        return _passenger_title;
    }

    public PoolSpesaPrizeBean set_passenger_title(boolean _passenger_title) {
        this._passenger_title = _passenger_title;
        return this;
    }

    /**
     * Null strings stay null in these fields and are only swapped for "" by the getters, so a
     * serialized bean still carries the null.
     */
    private String Nick  ;
    private String   Avatar ;
    private String   Uid ;
    private int   Gstyle ;
    private int   Gid ;
    private String   Gimg ;
    private String   Gname ;
    /**
     * Price and Czjiangli are ints, so an unset amount reads 0 rather than absent, and no bounds
     * are checked on either.
     */
    private int   Price ;
    private int   Czjiangli ;



    public String getNick() {
        return Nick==null?"":Nick;
    }

    public PoolSpesaPrizeBean setNick(String nick) {
        Nick = nick;
        return this;
    }

    public String getAvatar() {
        return Avatar==null?"":Avatar;
    }

    public PoolSpesaPrizeBean setAvatar(String avatar) {
        Avatar = avatar;
        return this;
    }

    public String getUid() {
        return Uid==null?"":Uid;
    }

    public PoolSpesaPrizeBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public int getGstyle() {
        return Gstyle;
    }

    public PoolSpesaPrizeBean setGstyle(int gstyle) {
        Gstyle = gstyle;
        return this;
    }

    public int getGid() {
        return Gid;
    }

    public PoolSpesaPrizeBean setGid(int gid) {
        Gid = gid;
        return this;
    }

    public String getGimg() {
        return Gimg==null?"":Gimg;
    }

    public PoolSpesaPrizeBean setGimg(String gimg) {
        Gimg = gimg;
        return this;
    }

    public String getGname() {
        return Gname==null?"":Gname;
    }

    public PoolSpesaPrizeBean setGname(String gname) {
        Gname = gname;
        return this;
    }

    public int getPrice() {
        return Price;
    }

    public PoolSpesaPrizeBean setPrice(int price) {
        Price = price;
        return this;
    }

    public int getCzjiangli() {
        return Czjiangli;
    }

    public PoolSpesaPrizeBean setCzjiangli(int czjiangli) {
        Czjiangli = czjiangli;
        return this;
    }
}
