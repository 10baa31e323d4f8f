/*
 * Holds five String fields, among them Notice and Noticeimg, and four int fields: Status, Num,
 * Boxtype and Boxprice. Each String getter returns "" for null, and each setter returns this for
 * chaining.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class PoolDepartBean implements Serializable {

    private String Id;
    private String Name;
    private String Img;
    private String Notice;
    /**
     * Notice and Noticeimg are independent, so an image may be set with no notice text or the
     * reverse; the getter then gives "" for whichever one is missing.
     */
    private String Noticeimg;
    private int Status;
    private int Num;
    private int Boxtype;
    private int Boxprice;

    public int getBoxtype() {
        return Boxtype;
    }

    public PoolDepartBean setBoxtype(int boxtype) {
        Boxtype = boxtype;
        return this;
    }

    /**
     * Boxprice is an int with no range check, so it holds whole-number amounts only and reads 0
     * when unset.
     */
    public int getBoxprice() {
        return Boxprice;
    }

    public PoolDepartBean setBoxprice(int boxprice) {
        Boxprice = boxprice;
        return this;
    }

    public String getId() {
        return Id == null ? "" : Id;
    }

    public PoolDepartBean setId(String id) {
        Id = id;
        return this;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public PoolDepartBean setName(String name) {
        Name = name;
        return this;
    }

    public String getImg() {
        return Img == null ? "" : Img;
    }

    public PoolDepartBean setImg(String img) {
        Img = img;
        return this;
    }

    public String getNotice() {
        return Notice == null ? "" : Notice;
    }

    public PoolDepartBean setNotice(String notice) {
        Notice = notice;
        return this;
    }

    public String getNoticeimg() {
        return Noticeimg == null ? "" : Noticeimg;
    }

    public PoolDepartBean setNoticeimg(String noticeimg) {
        Noticeimg = noticeimg;
        return this;
    }

    public int getStatus() {
        return Status;
    }

    public PoolDepartBean setStatus(int status) {
        Status = status;
        return this;
    }

    public int getNum() {
        return Num;
    }

    public PoolDepartBean setNum(int num) {
        Num = num;
        return this;
    }
}
