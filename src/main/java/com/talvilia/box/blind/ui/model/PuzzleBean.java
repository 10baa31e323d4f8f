/*
 * Holds one item record with ids, names, an image and a price, two more string fields, the int
 * counters Buynum, Buy, Pos, Zhekou and Dealt, two underscore ints, and a list of
 * PuzzlePinmansBean entries. Setters return this, so the bean is filled in a chain. String getters
 * give "" for null and getPinmans gives an empty list for null, so readers can iterate and display
 * without checks.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PuzzleBean implements Serializable {
    /**
     * The two underscore ints _lt and _nowt are stored as given with no relation enforced between
     * them; both read 0 until set.
     */
    private int _lt  ;

    public int get_lt() {
        return _lt;
    }

    public PuzzleBean set_lt(int _lt) {
        this._lt = _lt;
        return this;
    }

    private int _nowt;

    public int get_nowt() {
        return _nowt;
    }
    public PuzzleBean set_nowt(int _nowt) {
        this._nowt = _nowt;
        return this;
    }

    private int Buynum  ;

    public int getBuynum() {
        return Buynum;
    }

    public PuzzleBean setBuynum(int buynum) {
        Buynum = buynum;
        return this;
    }

    /**
     * Both strings come back as "" when unset, so callers test isEmpty() rather than null.
     */
    private String Taobao  ;
    private String Jingdong  ;

    public String getTaobao() {
        return Taobao==null?"":Taobao;
    }

    public PuzzleBean setTaobao(String taobao) {
        Taobao = taobao;
        return this;
    }

    public String getJingdong() {
        return Jingdong==null?"":Jingdong;
    }

    public PuzzleBean setJingdong(String jingdong) {
        Jingdong = jingdong;
        return this;
    }

    private ArrayList<PuzzlePinmansBean> Pinmans  ;

    /**
     * When Pinmans is null, each call returns a new empty list that is not stored, so entries
     * added to it are not kept in this bean; pass a list to setPinmans first. Once a list is set,
     * that same list is returned, so edits to it show through.
     */
    public ArrayList<PuzzlePinmansBean> getPinmans() {
        return Pinmans==null?new ArrayList<>():Pinmans;
    }

    public PuzzleBean setPinmans(ArrayList<PuzzlePinmansBean> pinmans) {
        Pinmans = pinmans;
        return this;
    }

    public String getXyxid() {
        return Xyxid==null?"":Xyxid;
    }

    public PuzzleBean setXyxid(String xyxid) {
        Xyxid = xyxid;
        return this;
    }

    public String getXyxitemid() {
        return Xyxitemid==null?"":Xyxitemid;
    }

    public PuzzleBean setXyxitemid(String xyxitemid) {
        Xyxitemid = xyxitemid;
        return this;
    }

    private String Xyxid  ;
    private String Xyxitemid  ;


    public String getId() {
        return Id==null?"":Id;
    }

    public PuzzleBean setId(String id) {
        Id = id;
        return this;
    }

    private String   Id ;
    public int getGoodid() {
        return Goodid;
    }

    public PuzzleBean setGoodid(int goodid) {
        Goodid = goodid;
        return this;
    }

    /**
     * Id is a String while Goodid is an int. An unset Goodid reads 0, which cannot be told apart
     * from a real 0.
     */
    private int      Goodid  ;

    public String getGoodname() {
        return Goodname==null?"":Goodname;
    }

    public PuzzleBean setGoodname(String goodname) {
        Goodname = goodname;
        return this;
    }

    private String   Goodname ;

    public String getGoodimg() {
        return Goodimg==null?"":Goodimg;
    }

    public PuzzleBean setGoodimg(String goodimg) {
        Goodimg = goodimg;
        return this;
    }

    private String   Goodimg ;
    public int getGoodprice() {
        return Goodprice;
    }

    public PuzzleBean setGoodprice(int goodprice) {
        Goodprice = goodprice;
        return this;
    }

    private int      Goodprice  ;
    public int getPos() {
        return Pos;
    }

    public PuzzleBean setPos(int pos) {
        Pos = pos;
        return this;
    }

    private int      Pos      ;
    public int getZhekou() {
        return Zhekou;
    }

    public PuzzleBean setZhekou(int zhekou) {
        Zhekou = zhekou;
        return this;
    }

    /**
     * Kept as a raw int, with no scaling or range check applied here.
     */
    private int      Zhekou ;
    public int getBuy() {
        return Buy;
    }

    public PuzzleBean setBuy(int buy) {
        Buy = buy;
        return this;
    }

    private int      Buy   ;
    public int getDealt() {
        return Dealt;
    }

    public PuzzleBean setDealt(int dealt) {
        Dealt = dealt;
        return this;
    }

    private int      Dealt   ;
}
