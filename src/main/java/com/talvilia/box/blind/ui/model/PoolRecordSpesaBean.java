/*
 * Carries a record made of a Style code, two strings (Cheid, Name), an int Gettime and a boolean
 * flag. Each setter returns this, so the calls chain. Unset ints read 0 and the flag reads false.
 * The string getters map null to "", so display code needs no null check, but setting null is
 * still accepted.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class PoolRecordSpesaBean implements Serializable {
    private int Style ;
    public int getStyle() {
        return Style;
    }

    public PoolRecordSpesaBean setStyle(int style) {
        Style = style;
        return this;
    }


    private boolean _kong;
    public boolean is_kong() {
        return _kong;
    }
    public PoolRecordSpesaBean set_kong(boolean _kong) {
        this._kong = _kong;
        return this;
    }
    private String   Cheid ;
    private String   Name ;
    private int      Gettime ;
    public String getCheid() {
        return Cheid==null?"":Cheid;
    }

    public PoolRecordSpesaBean setCheid(String cheid) {
        Cheid = cheid;
        return this;
    }

    public String getName() {
        return Name==null?"":Name;
    }

    public PoolRecordSpesaBean setName(String name) {
        Name = name;
        return this;
    }

    public int getGettime() {
        return Gettime;
    }

    public PoolRecordSpesaBean setGettime(int gettime) {
        Gettime = gettime;
        return this;
    }
}
