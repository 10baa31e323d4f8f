/*
 * Pairs two ints, Rank and Num, with setters that return this so both can be set in one chain;
 * each reads 0 until set.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class RankNumBean implements Serializable {
    private int Rank ;
    public int getRank() {
        return Rank;
    }

    public RankNumBean setRank(int rank) {
        Rank = rank;
        return this;
    }

    private int Num  ;

    public int getNum() {
        return Num;
    }

    public RankNumBean setNum(int num) {
        Num = num;
        return this;
    }
}
