/*
 * Holds a goods entry's int gid, name and image. Setters return this for chaining, and getters
 * replace a null string with "".
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class TaskGoodsBean implements Serializable {

    private int gid;
    private String gdname;
    private String img;

    @Override
    public String toString() {
        // Prints the raw fields, so an unset name or image shows as null here even though
        // getGdname and getImg return "".
        return "TaskGoodsBean{" +
                "gid=" + gid +
                ", gdname='" + gdname + '\'' +
                ", img='" + img + '\'' +
                '}';
    }

    public int getGid() {
        return gid;
    }

    public TaskGoodsBean setGid(int gid) {
        this.gid = gid;
        return this;
    }

    public String getGdname() {
        return gdname == null ? "" : gdname;
    }

    public TaskGoodsBean setGdname(String gdname) {
        this.gdname = gdname;
        return this;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public TaskGoodsBean setImg(String img) {
        this.img = img;
        return this;
    }
}
