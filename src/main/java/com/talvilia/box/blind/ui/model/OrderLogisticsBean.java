/*
 * Holds four String fields, three int fields and a list of OrderLogisticsDataBean entries. Every
 * String getter and getData turn a null field into an empty value, so readers can skip null
 * checks. The int fields read 0 until they are set. Every setter returns this, so calls can be
 * chained.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderLogisticsBean implements Serializable {

    private int state;
    private String com;
    private String condition;
    private int status;
    private String nu;
    private int ischeck;
    private String message;
    /**
     * Entries stay in the order of the list that was stored; nothing here sorts them.
     */
    private ArrayList<OrderLogisticsDataBean> data;

    public ArrayList<OrderLogisticsDataBean> getData() {
        // A null list gives a new empty ArrayList on every call, so adding to that result does not
        // reach the bean; build the list and store it with setData first.
        return data == null ? new ArrayList<OrderLogisticsDataBean>() : data;
    }

    public OrderLogisticsBean setData(ArrayList<OrderLogisticsDataBean> data) {
        this.data = data;
        return this;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public OrderLogisticsBean setMessage(String message) {
        this.message = message;
        return this;
    }

    public int getState() {
        return state;
    }

    public OrderLogisticsBean setState(int state) {
        this.state = state;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public OrderLogisticsBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getCondition() {
        return condition == null ? "" : condition;
    }

    public OrderLogisticsBean setCondition(String condition) {
        this.condition = condition;
        return this;
    }

    public int getIscheck() {
        return ischeck;
    }

    public OrderLogisticsBean setIscheck(int ischeck) {
        this.ischeck = ischeck;
        return this;
    }

    public String getCom() {
        return com == null ? "" : com;
    }

    public OrderLogisticsBean setCom(String com) {
        this.com = com;
        return this;
    }

    public String getNu() {
        return nu == null ? "" : nu;
    }

    public OrderLogisticsBean setNu(String nu) {
        this.nu = nu;
        return this;
    }

}
