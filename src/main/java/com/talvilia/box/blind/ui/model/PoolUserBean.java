/*
 * Holds one user row made of identity strings (Id, Cheid, Uid, Avatar, Nickname), the Getimg and
 * Getname strings, the int codes Checi, Isrobot, Joint, Getstyle, Getid, Gettime and Status, and
 * two boolean flags. Fields are declared after their accessors, but declaration order has no
 * effect in Java. Setters return this for chaining, and string getters return "" for null.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class PoolUserBean implements Serializable {
    /**
     * Both _dis and _kong (declared at the end) start false and change only through their setters.
     */
    private boolean _dis  ;
    public boolean is_dis() {
        return _dis;
    }
    public PoolUserBean set_dis(boolean _dis) {
        this._dis = _dis;
        return this;
    }
    private String Getimg ;


    public String getGetimg() {
        return Getimg==null?"":Getimg;
    }

    public PoolUserBean setGetimg(String getimg) {
        Getimg = getimg;
        return this;
    }

    /**
     * Getname is declared further down. Field order does not matter, so this getter still sees
     * what setGetname stored.
     */
    public String getGetname() {
        return Getname==null?"":Getname;
    }

    public PoolUserBean setGetname(String getname) {
        Getname = getname;
        return this;
    }

    private String Getname ;


    public String getId() {
        return Id==null?"":Id;
    }

    public PoolUserBean setId(String id) {
        Id = id;
        return this;
    }

    private String Id ;

    public String getCheid() {
        return Cheid==null?"":Cheid;
    }

    public PoolUserBean setCheid(String cheid) {
        Cheid = cheid;
        return this;
    }

    private String Cheid ;

    public int getCheci() {
        return Checi;
    }

    public PoolUserBean setCheci(int checi) {
        Checi = checi;
        return this;
    }

    private int     Checi ;
    private String  Uid ;

    public String getUid() {
        return Uid==null?"":Uid;
    }

    public PoolUserBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    /**
     * Isrobot is an int, not a boolean, so whatever number is set is returned unchanged, and an
     * unset value reads 0.
     */
    public int getIsrobot() {
        return Isrobot;
    }

    public PoolUserBean setIsrobot(int isrobot) {
        Isrobot = isrobot;
        return this;
    }

    private int     Isrobot ;

    public String getAvatar() {
        return Avatar==null?"":Avatar;
    }

    public PoolUserBean setAvatar(String avatar) {
        Avatar = avatar;
        return this;
    }

    private String Avatar   ;

    public String getNickname() {
        return Nickname==null?"":Nickname;
    }

    public PoolUserBean setNickname(String nickname) {
        Nickname = nickname;
        return this;
    }

    private String Nickname ;

    public int getJoint() {
        return Joint;
    }

    public PoolUserBean setJoint(int joint) {
        Joint = joint;
        return this;
    }

    private int     Joint   ;

    public int getGetstyle() {
        return Getstyle;
    }

    public PoolUserBean setGetstyle(int getstyle) {
        Getstyle = getstyle;
        return this;
    }

    private int     Getstyle ;
    public int getGetid() {
        return Getid;
    }

    public PoolUserBean setGetid(int getid) {
        Getid = getid;
        return this;
    }

    private int     Getid   ;
    public int getGettime() {
        return Gettime;
    }

    public PoolUserBean setGettime(int gettime) {
        Gettime = gettime;
        return this;
    }

    private int     Gettime ;
    /**
     * Status accepts any int without validation, and 0 is what an unset bean returns.
     */
    public int getStatus() {
        return Status;
    }

    public PoolUserBean setStatus(int status) {
        Status = status;
        return this;
    }

    private int     Status ;
    private boolean _kong;
    public boolean is_kong() {
        return _kong;
    }
    public PoolUserBean set_kong(boolean _kong) {
        this._kong = _kong;
        return this;
    }
}
