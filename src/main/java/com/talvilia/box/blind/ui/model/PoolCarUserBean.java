/*
 * Holds two String and two int values, each in a cur and a my variant, plus a list of PoolUserBean
 * users that hasUser searches. getUser never returns null, so hasUser on a bean with no list
 * returns false.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PoolCarUserBean implements Serializable {

    private String cheidcur;
    private String cheidmy;
    private int checicur;
    private int checimy;
    private List<PoolUserBean> user;

    @Override
    public String toString() {
        return "PoolCarUserBean{" +
                "checicur=" + checicur +
                ", checimy=" + checimy +
                ", cheidcur='" + cheidcur + '\'' +
                ", cheidmy='" + cheidmy + '\'' +
                '}';
    }

    public String getCheidcur() {
        return cheidcur == null ? "" : cheidcur;
    }

    public PoolCarUserBean setCheidcur(String cheidcur) {
        this.cheidcur = cheidcur;
        return this;
    }

    public String getCheidmy() {
        return cheidmy == null ? "" : cheidmy;
    }

    public PoolCarUserBean setCheidmy(String cheidmy) {
        this.cheidmy = cheidmy;
        return this;
    }

    public int getChecicur() {
        return checicur;
    }

    public PoolCarUserBean setChecicur(int checicur) {
        this.checicur = checicur;
        return this;
    }

    public int getChecimy() {
        return checimy;
    }

    public PoolCarUserBean setChecimy(int checimy) {
        this.checimy = checimy;
        return this;
    }

    public List<PoolUserBean> getUser() {
        // A null list gives a fresh empty ArrayList on each call, and additions to it are dropped;
        // store the list with setUser.
        return user == null ? new ArrayList<PoolUserBean>() : user;
    }

    public PoolCarUserBean setUser(List<PoolUserBean> user) {
        this.user = user;
        return this;
    }

    /**
     * Whether one of the seated users has this uid; other fields holding the same digits don't
     * count.
     */
    public boolean hasUser(String uid) {
        // Scans in list order with equals and returns at the first match, so duplicate entries for
        // the same uid do not change the result.
        for (PoolUserBean user : getUser()) {
            if (user.getUid().equals(uid)) return true;
        }
        return false;
    }
}
