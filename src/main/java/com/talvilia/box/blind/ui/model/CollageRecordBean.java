/*
 * Flat record of one group-buy entry. Both users' id, avatar and nickname are stored directly as
 * Strings, not in nested user beans, alongside the state, a purchase string and a creation time.
 * Setters return this for chaining, and every String getter maps null to "", so a missing avatar
 * or nickname reaches the caller as an empty string.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

/**
 * 拼团流水
 */

public class CollageRecordBean implements Serializable {
    private String Id;          //拼团唯一id
    private String Uid;         //拼团用户
    private String Avatar;      //拼团用户头像
    private String Nick;        //拼团用户昵称
    private String Ouid;        //参与人用户id
    private String Oavatar;     //参与人用户头像
    private String Onick;       //参与人用户昵称
    private int State;          //拼团状态
    /**
     * Buy is kept as an opaque String that this class never parses. getBuy returns "" when nothing
     * was set.
     */
    private String Buy;         //购买参数
    private int Createt;        //拼团创建时间

    /**
     * Boxtype uses the same codes as CollageBean.Boxtype. An unset bean reads 0 here, which is not
     * among the listed codes.
     */
    private int Boxtype;    //1常规 2隐藏 3日租

    public String getId() {
        return Id==null?"":Id;
    }

    public CollageRecordBean setId(String id) {
        Id = id;
        return this;
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public CollageRecordBean setBoxtype(int boxtype) {
        Boxtype = boxtype;
        return this;
    }

    public String getUid() {
        return Uid==null?"":Uid;
    }

    public CollageRecordBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getAvatar() {
        return Avatar==null?"":Avatar;
    }

    public CollageRecordBean setAvatar(String avatar) {
        Avatar = avatar;
        return this;
    }

    public String getNick() {
        return Nick==null?"":Nick;
    }

    public CollageRecordBean setNick(String nick) {
        Nick = nick;
        return this;
    }

    public String getOuid() {
        return Ouid==null?"":Ouid;
    }

    public CollageRecordBean setOuid(String ouid) {
        Ouid = ouid;
        return this;
    }

    public String getOavatar() {
        return Oavatar==null?"":Oavatar;
    }

    public CollageRecordBean setOavatar(String oavatar) {
        Oavatar = oavatar;
        return this;
    }

    public String getOnick() {
        return Onick==null?"":Onick;
    }

    public CollageRecordBean setOnick(String onick) {
        Onick = onick;
        return this;
    }

    /**
     * Createt is an int, so the stored time must fit in 32 bits.
     */
    public int getCreatet() {
        return Createt;
    }

    public CollageRecordBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }

    public String getBuy() {
        return Buy==null?"":Buy;
    }

    public CollageRecordBean setBuy(String buy) {
        Buy = buy;
        return this;
    }

    public int getState() {
        return State;
    }

    public CollageRecordBean setState(int state) {
        State = state;
        return this;
    }
}
