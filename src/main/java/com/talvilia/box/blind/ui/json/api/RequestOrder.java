/*
 * Holds an order request's Orderno, Flag, State, P and Uid. Setters return this for chaining, and
 * string getters report null as an empty string.
 */
package com.talvilia.box.blind.ui.json.api;

public class RequestOrder {

    private String Orderno;

    private int Flag;

    /**
     * State and Flag are separate ints, both 0 until set, so setting one never changes the other.
     */
    private int State;

    private int P;

    private String Uid;
    public String getOrderno() {
        return Orderno == null ? "" : Orderno;
    }

    public RequestOrder setOrderno(String value) {
        this.Orderno = value;
        return this;
    }

    public int getFlag() {
        return Flag;
    }

    public RequestOrder setFlag(int value) {
        this.Flag = value;
        return this;
    }

    public int getP() {
        return P;
    }

    public RequestOrder setP(int value) {
        this.P = value;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RequestOrder setUid(String value) {
        this.Uid = value;
        return this;
    }

    public int getState() {
        return State;
    }

    public RequestOrder setState(int value) {
        this.State = value;
        return this;
    }
}
