/*
 * Holds a pool request's Style, Dealno, Cheid, Checi, P, Uid and Newche. Setters return this for
 * chaining; string getters give an empty string for null, and int getters give 0 when unset.
 */
package com.talvilia.box.blind.ui.json.api;

public class RequestPool {

    private int Style;

    private String Dealno;

    /**
     * Cheid is a String while Checi and Newche are ints, so an unset Cheid reads as an empty
     * string and the other two as 0.
     */
    private String Cheid;

    private int Checi;

    private int P;

    private String Uid;

    private int Newche;

    public int getStyle() {
        return Style;
    }

    public RequestPool setStyle(int value) {
        this.Style = value;
        return this;
    }

    public String getDealno() {
        return Dealno == null ? "" : Dealno;
    }

    public RequestPool setDealno(String value) {
        this.Dealno = value;
        return this;
    }

    public int getP() {
        return P;
    }

    public RequestPool setP(int value) {
        this.P = value;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RequestPool setUid(String value) {
        this.Uid = value;
        return this;
    }

    public String getCheid() {
        return Cheid == null ? "" : Cheid;
    }

    /**
     * Stores null as given; only getCheid converts it to an empty string.
     */
    public RequestPool setCheid(String value) {
        this.Cheid = value;
        return this;
    }

    public int getCheci() {
        return Checi;
    }

    public RequestPool setCheci(int value) {
        this.Checi = value;
        return this;
    }

    public int getNewche() {
        return Newche;
    }

    public RequestPool setNewche(int value) {
        this.Newche = value;
        return this;
    }
}
