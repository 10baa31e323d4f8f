/*
 * Groups nine String fields, among them Uid, Name, Avatar, several Good-prefixed values and Txt.
 * Each getter returns "" in place of null and each setter returns this, so a caller can read any
 * field without a null check.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class PmdBean implements Serializable {

    private String Uid;
    private String Name;
    private String Avatar;
    private String GoodImg;
    /**
     * GoodLv is kept as a String, so any ordering by it compares text: "10" sorts before "9".
     */
    private String GoodLv;
    private String GoodName;
    private String Usericon;
    /**
     * Usericon and Boxicon are separate from Avatar and GoodImg; each has its own setter, and none
     * falls back to another when it is empty.
     */
    private String Boxicon;
    private String Txt;

    public String getGoodName() {
        return GoodName == null ? "" : GoodName;
    }

    public PmdBean setGoodName(String goodName) {
        GoodName = goodName;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public PmdBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public PmdBean setName(String name) {
        Name = name;
        return this;
    }

    public String getAvatar() {
        return Avatar == null ? "" : Avatar;
    }

    public PmdBean setAvatar(String avatar) {
        Avatar = avatar;
        return this;
    }

    public String getGoodImg() {
        return GoodImg == null ? "" : GoodImg;
    }

    public PmdBean setGoodImg(String goodImg) {
        GoodImg = goodImg;
        return this;
    }

    public String getGoodLv() {
        return GoodLv == null ? "" : GoodLv;
    }

    public PmdBean setGoodLv(String goodLv) {
        GoodLv = goodLv;
        return this;
    }

    public String getUsericon() {
        return Usericon == null ? "" : Usericon;
    }

    public PmdBean setUsericon(String usericon) {
        Usericon = usericon;
        return this;
    }

    public String getBoxicon() {
        return Boxicon == null ? "" : Boxicon;
    }

    public PmdBean setBoxicon(String boxicon) {
        Boxicon = boxicon;
        return this;
    }

    public String getTxt() {
        return Txt == null ? "" : Txt;
    }

    public PmdBean setTxt(String txt) {
        Txt = txt;
        return this;
    }
}
