/*
 * Holds four ints (On, Startt, Endt, Nowt) with chainable setters, and all four read 0 until set.
 * Nothing here checks that Startt comes before Endt or that Nowt lies between them, so any such
 * comparison is up to the caller.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class PumpBean implements Serializable {
    private int On ;
    private int Startt;
    private int Endt  ;

    public int getOn() {
        return On;
    }
    public PumpBean setOn(int on) {
        On = on;
        return this;
    }

    public int getStartt() {
        return Startt;
    }

    public PumpBean setStartt(int startt) {
        Startt = startt;
        return this;
    }

    public int getEndt() {
        return Endt;
    }

    public PumpBean setEndt(int endt) {
        Endt = endt;
        return this;
    }

    public int getNowt() {
        return Nowt;
    }

    public PumpBean setNowt(int nowt) {
        Nowt = nowt;
        return this;
    }

    private int Nowt  ;
}
