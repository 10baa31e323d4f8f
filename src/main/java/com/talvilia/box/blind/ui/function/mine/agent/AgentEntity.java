/*
 * Serializable tree node holding an id, a name, a _p value that starts at -1, _flag and _noMore
 * switches, and a list of child nodes; every setter returns this so calls can be chained.
 */
package com.talvilia.box.blind.ui.function.mine.agent;

import java.io.Serializable;
import java.util.ArrayList;

public class AgentEntity implements Serializable {

    private boolean _noMore;
    public boolean is_noMore() {
        return _noMore;
    }

    public AgentEntity set_noMore(boolean _noMore) {
        this._noMore = _noMore;
        return this;
    }
    //队列id
    private int _id;
    public int get_id() {
        return _id;
    }

    public AgentEntity set_id(int _id) {
        this._id = _id;
        return this;
    }

    //队列名称
    private String _name;
    /**
     * A null name reads as an empty string.
     */
    public String get_name() {
        return _name==null?"":_name;
    }

    public AgentEntity set_name(String _name) {
        this._name = _name;
        return this;
    }

    private int _p = -1;
    public int get_p() {
        return _p;
    }

    public AgentEntity set_p(int _p) {
        this._p = _p;
        return this;
    }

    private boolean _flag;
    public boolean is_flag() {
        return _flag;
    }

    public AgentEntity set_flag(boolean _flag) {
        this._flag = _flag;
        return this;
    }

    private ArrayList<AgentEntity> childList = new ArrayList<>();

    public ArrayList<AgentEntity> getChildList() {
        // After setChildList(null), this returns a new empty list on each call, so items added to
        // the returned list are not kept.
        return childList == null ? new ArrayList<>() : childList;
    }

    public AgentEntity setChildList(ArrayList<AgentEntity> childList) {
        this.childList = childList;
        return this;
    }
}
