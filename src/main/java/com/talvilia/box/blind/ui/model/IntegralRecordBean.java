/*
 * Holds one record of six values, two strings and four ints. Each setter returns the same instance
 * so calls can be chained. Getters turn a null string into an empty one.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class IntegralRecordBean implements Serializable {
    private int Id;
    private String Uid;
    private String Title;
    private int Score;
    private int Createt;
    private int Flag;

    public int getId() {
        return Id;
    }

    public IntegralRecordBean setId(int id) {
        Id = id;
        return this;
    }

    /**
     * Uid and Title are the only fields that can be null, and their getters return "" instead, so
     * callers need no null check. The int fields read 0 until set.
     */
    public String getUid() {
        if (Uid == null) {
            return "";
        }
        return Uid;
    }

    public IntegralRecordBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getTitle() {
        if (Title == null) {
            return "";
        }
        return Title;
    }

    public IntegralRecordBean setTitle(String title) {
        Title = title;
        return this;
    }

    public int getScore() {
        return Score;
    }

    public IntegralRecordBean setScore(int score) {
        Score = score;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public IntegralRecordBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }

    public int getFlag() {
        return Flag;
    }

    public IntegralRecordBean setFlag(int flag) {
        Flag = flag;
        return this;
    }
}
