/*
 * Describes one participant of a group buy, the type held in CollageBean's User and Ouser fields.
 * Setters return this for chaining. String getters return "" for null, while Ltime reads 0 until
 * it is set.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

/**
 * 拼团用户信息bean
 */

public class CollageUserBean implements Serializable {
    private String Uid;         //拼团用户
    private String Avatar;      //拼团用户头像
    private String Nick;        //拼团用户昵称
    private String Dealno;      //拼团用户充值的订单号
    /**
     * Ltime is an int, so the time value must fit in 32 bits, and 0 means it was never set.
     */
    private int Ltime;          //最近登录时间

    public String getUid() {
        return Uid==null?"":Uid;
    }

    public CollageUserBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getAvatar() {
        return Avatar==null?"":Avatar;
    }

    public CollageUserBean setAvatar(String avatar) {
        Avatar = avatar;
        return this;
    }

    public String getNick() {
        return Nick==null?"":Nick;
    }

    public CollageUserBean setNick(String nick) {
        Nick = nick;
        return this;
    }

    public String getDealno() {
        return Dealno==null?"":Dealno;
    }

    public CollageUserBean setDealno(String dealno) {
        Dealno = dealno;
        return this;
    }

    public int getLtime() {
        return Ltime;
    }

    public CollageUserBean setLtime(int ltime) {
        Ltime = ltime;
        return this;
    }
}
