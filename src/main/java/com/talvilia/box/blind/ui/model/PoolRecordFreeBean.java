/*
 * Holds one record made of two strings (Id, Gname), two ints (Checi, Gettime) and a boolean flag.
 * Each setter returns the same bean, so a record can be filled in one chained expression. The
 * string getters turn null into "", so readers never get null even when a field was never set.
 * Ints read 0 and the flag reads false until they are set.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class PoolRecordFreeBean implements Serializable {
    private boolean _kong;
    public boolean is_kong() {
        return _kong;
    }
    public PoolRecordFreeBean set_kong(boolean _kong) {
        this._kong = _kong;
        return this;
    }
    private String   Id    ;
    private int      Checi ;
    private int      Gettime ;
    private String   Gname ;
    public String getId() {
        return Id==null?"":Id;
    }

    public PoolRecordFreeBean setId(String id) {
        Id = id;
        return this;
    }

    public int getCheci() {
        return Checi;
    }

    public PoolRecordFreeBean setCheci(int checi) {
        Checi = checi;
        return this;
    }

    public int getGettime() {
        return Gettime;
    }

    public PoolRecordFreeBean setGettime(int gettime) {
        Gettime = gettime;
        return this;
    }

    public String getGname() {
        return Gname==null?"":Gname;
    }

    public PoolRecordFreeBean setGname(String gname) {
        Gname = gname;
        return this;
    }
}
