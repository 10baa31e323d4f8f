/*
 * Holds three int values, Style, Boxtype and Open, plus one text value, with setters that return
 * this for chaining. The ints read 0 when unset, and getTxt turns null into an empty string.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class BeHinBean implements Serializable {

    private int Style;
    private int Boxtype;
    private int Open;
    private String Txt;

    public int getStyle() {
        return Style;
    }

    public BeHinBean setStyle(int style) {
        Style = style;
        return this;
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public BeHinBean setBoxtype(int boxtype) {
        Boxtype = boxtype;
        return this;
    }

    public int getOpen() {
        return Open;
    }

    public BeHinBean setOpen(int open) {
        Open = open;
        return this;
    }

    public String getTxt() {
        return Txt == null ? "" : Txt;
    }

    public BeHinBean setTxt(String txt) {
        Txt = txt;
        return this;
    }
}
