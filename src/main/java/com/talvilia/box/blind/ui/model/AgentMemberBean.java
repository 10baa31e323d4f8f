/*
 * Models one agent member as a tree node. Each node has its own data fields, a child list of
 * further AgentMemberBean nodes, and several underscore-prefixed marker fields set through
 * chainable setters. Nodes nest through childList, and toString prints a node together with its
 * whole subtree.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AgentMemberBean implements Serializable {

    private String Uid;
    private String Avatar;
    private String Nick;
    private int Cost;
    private int Mcnt;
    //　数据源需要的标识(成员就是1*0,父布局 >0,)
    private int _p = -1;
    //父布局是否选中
    private boolean _flag;
    //没有更多的子数据
    private boolean _noMore;
    //导航
    private boolean _nav;
    //该代理成员的下子成员
    private ArrayList<AgentMemberBean> childList = new ArrayList<>();

    /**
     * Appending childList calls toString on every child in turn, so the output length and the
     * recursion depth grow with the size and depth of the subtree.
     */
    @Override
    public String toString() {
        return "AgentMemberBean{" +
                "Uid='" + Uid + '\'' +
                ", Avatar='" + Avatar + '\'' +
                ", Nick='" + Nick + '\'' +
                ", Cost=" + Cost +
                ", Mcnt=" + Mcnt +
                ", _p=" + _p +
                ", _flag=" + _flag +
                ", _noMore=" + _noMore +
                ", _nav=" + _nav +
                ", childList=" + childList +
                '}';
    }

    public int getMcnt() {
        return Mcnt;
    }

    public AgentMemberBean setMcnt(int mcnt) {
        Mcnt = mcnt;
        return this;
    }

    public boolean is_nav() {
        return _nav;
    }

    public AgentMemberBean set_nav(boolean _nav) {
        this._nav = _nav;
        return this;
    }

    /**
     * _p starts at -1 rather than 0, so a node whose value was never set or supplied reads -1.
     */
    public int get_p() {
        return _p;
    }

    public AgentMemberBean set_p(int _p) {
        this._p = _p;
        return this;
    }

    public boolean is_flag() {
        return _flag;
    }

    public AgentMemberBean set_flag(boolean _flag) {
        this._flag = _flag;
        return this;
    }

    public boolean is_noMore() {
        return _noMore;
    }

    public AgentMemberBean set_noMore(boolean _noMore) {
        this._noMore = _noMore;
        return this;
    }

    /**
     * When the field is null, as after setChildList(null), a new empty list is returned but not
     * stored, so items added to it are lost. Attach children through setChildList or by adding to
     * a non-null list.
     */
    public ArrayList<AgentMemberBean> getChildList() {
        return childList == null ? new ArrayList<>() : childList;
    }

    public AgentMemberBean setChildList(ArrayList<AgentMemberBean> childList) {
        this.childList = childList;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public AgentMemberBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getAvatar() {
        return Avatar == null ? "" : Avatar;
    }

    public AgentMemberBean setAvatar(String avatar) {
        Avatar = avatar;
        return this;
    }

    public String getNick() {
        return Nick == null ? "" : Nick;
    }

    public AgentMemberBean setNick(String nick) {
        Nick = nick;
        return this;
    }

    public int getCost() {
        return Cost;
    }

    public AgentMemberBean setCost(int cost) {
        Cost = cost;
        return this;
    }

}
