/*
 * Pairs a Boxtype int with a Notopencount int. Both read 0 until set, and each setter returns this
 * so the two can be set in one chain.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class NotopencountBean implements Serializable {
    private int Boxtype;
    private int Notopencount;

    public int getBoxtype() {
        return Boxtype;
    }

    public NotopencountBean setBoxtype(int boxtype) {
        Boxtype = boxtype;
        return this;
    }

    public int getNotopencount() {
        return Notopencount;
    }

    public NotopencountBean setNotopencount(int notopencount) {
        Notopencount = notopencount;
        return this;
    }
}
