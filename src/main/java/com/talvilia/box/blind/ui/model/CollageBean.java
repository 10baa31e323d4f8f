/*
 * Holds one group-buy entry: ids, order numbers, counts and two CollageUserBean records, one for
 * the starter and one for the joiner. Each setter returns this, so a bean can be filled in one
 * chained expression. Each String getter turns a null field into "", so callers can compare or
 * display the value without a null check. The two nested CollageUserBean references are returned
 * as stored and may be null.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

/**
 * 拼团相关
 */

public class CollageBean implements Serializable {
    private String Id;          //拼团唯一id
    private String Uid;         //拼团用户
    private String Key;         //拼团库存需更新key
    private String Dealno;      //自己充值的订单号
    private String Ouid;        //参与人用户id
    private String Odealno;     //参与人充值的订单号
    private String Pid;         //拼团信息记录id
    private int State;          //拼团状态
    private int Joint;          //目前拼团人数
    private int Createt;        //拼团创建时间

    /**
     * User and Ouser are kept as whole CollageUserBean objects. CollageUserBean is also
     * Serializable, so serializing this bean carries both nested records along with it.
     */
    private CollageUserBean User;        //拼团用户信息
    private CollageUserBean Ouser;       //拼团参与用户信息
    /**
     * The setters for Boxtype, Num and Pined do no range check, so any int is stored as given. An
     * unset int reads as 0, which matches none of the codes listed in these comments.
     */
    private int Boxtype; //1常规 2隐藏 3日租
    private int Num;  //需要拼团的人数
    private int Pined;//拼团是否完成，1拼团中，2拼团有结果

    public int getPined() {
        return Pined;
    }

    public CollageBean setPined(int pined) {
        Pined = pined;
        return this;
    }

    public int getNum() {
        return Num;
    }

    public CollageBean setNum(int num) {
        Num = num;
        return this;
    }

    public String getPid() {
        // Returns "" instead of null, as every String getter here does, so an empty result can
        // mean either an unset field or a field set to an empty string.
        return Pid==null?"":Pid;
    }

    public CollageBean setPid(String pid) {
        Pid = pid;
        return this;
    }

    public CollageUserBean getUser() {
        return User;
    }

    public CollageBean setUser(CollageUserBean user) {
        User = user;
        return this;
    }

    public CollageUserBean getOuser() {
        return Ouser;
    }

    public CollageBean setOuser(CollageUserBean ouser) {
        Ouser = ouser;
        return this;
    }

    public String getId() {
        return Id==null?"":Id;
    }

    public CollageBean setId(String id) {
        Id = id;
        return this;
    }

    public String getUid() {
        return Uid==null?"":Uid;
    }

    public CollageBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getOuid() {
        return Ouid==null?"":Ouid;
    }

    public CollageBean setOuid(String ouid) {
        Ouid = ouid;
        return this;
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public CollageBean setBoxtype(int boxtype) {
        Boxtype = boxtype;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public CollageBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }

    public int getJoint() {
        return Joint;
    }

    public CollageBean setJoint(int joint) {
        Joint = joint;
        return this;
    }

    public String getKey() {
        return Key==null?"":Key;
    }

    public CollageBean setKey(String key) {
        Key = key;
        return this;
    }

    public String getDealno() {
        return Dealno==null?"":Dealno;
    }

    public CollageBean setDealno(String dealno) {
        Dealno = dealno;
        return this;
    }

    public String getOdealno() {
        return Odealno==null?"":Odealno;
    }

    public CollageBean setOdealno(String odealno) {
        Odealno = odealno;
        return this;
    }

    public int getState() {
        return State;
    }

    public CollageBean setState(int state) {
        State = state;
        return this;
    }
}
