/*
 * Holds one task's id, title, text and image, plus the ints LimitNum, Style, Num and Utime.
 * Setters return this for chaining, and String getters turn null into "".
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class TaskBean implements Serializable {

    private int Id;
    private String Title;
    private String Txt;
    private String Img;
    /**
     * LimitNum and Num are separate ints, and nothing here relates or bounds them. Any comparison
     * between them is left to the caller, and both read 0 when unset.
     */
    private int LimitNum;
    private int Style;
    private int Num;
    private int Utime;

    public int getId() {
        return Id;
    }

    public TaskBean setId(int id) {
        Id = id;
        return this;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public TaskBean setTitle(String title) {
        Title = title;
        return this;
    }

    public String getTxt() {
        return Txt == null ? "" : Txt;
    }

    public TaskBean setTxt(String txt) {
        Txt = txt;
        return this;
    }

    public String getImg() {
        return Img == null ? "" : Img;
    }

    public TaskBean setImg(String img) {
        Img = img;
        return this;
    }

    public int getLimitNum() {
        return LimitNum;
    }

    public TaskBean setLimitNum(int limitNum) {
        LimitNum = limitNum;
        return this;
    }

    public int getStyle() {
        return Style;
    }

    public TaskBean setStyle(int style) {
        Style = style;
        return this;
    }

    public int getNum() {
        return Num;
    }

    public TaskBean setNum(int num) {
        Num = num;
        return this;
    }

    /**
     * Utime is stored exactly as passed, with no conversion; when unset it reads 0.
     */
    public int getUtime() {
        return Utime;
    }

    public TaskBean setUtime(int utime) {
        Utime = utime;
        return this;
    }
}
