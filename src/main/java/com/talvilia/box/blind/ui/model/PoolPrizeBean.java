/*
 * Holds three String fields and three int fields, Rheci, Reid and Restyle; the String getters
 * return "" for null, and the setters return this for chaining.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class PoolPrizeBean implements Serializable {

    private String Rename;
    /**
     * Chename and Rename are separate fields, and setting one leaves the other unchanged.
     */
    private String Chename;
    /**
     * Rheci, Reid and Restyle read 0 when unset, so a 0 cannot be told apart from a value that was
     * never given.
     */
    private int Rheci;
    private int Reid;
    private String Reimg;
    private int Restyle;

    public String getReimg() {
        return Reimg == null ? "" : Reimg;
    }

    public PoolPrizeBean setReimg(String reimg) {
        Reimg = reimg;
        return this;
    }

    public String getRename() {
        return Rename == null ? "" : Rename;
    }

    public PoolPrizeBean setRename(String rename) {
        Rename = rename;
        return this;
    }

    public String getChename() {
        return Chename == null ? "" : Chename;
    }

    public PoolPrizeBean setChename(String chename) {
        Chename = chename;
        return this;
    }

    public int getRheci() {
        return Rheci;
    }

    public PoolPrizeBean setRheci(int rheci) {
        Rheci = rheci;
        return this;
    }

    public int getReid() {
        return Reid;
    }

    public PoolPrizeBean setReid(int reid) {
        Reid = reid;
        return this;
    }

    public int getRestyle() {
        return Restyle;
    }

    public PoolPrizeBean setRestyle(int restyle) {
        Restyle = restyle;
        return this;
    }
}
