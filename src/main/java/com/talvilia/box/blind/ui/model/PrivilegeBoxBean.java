/*
 * Serializable holder for one box entry: an int type, an image string, a name and an int Get
 * value. Each setter returns the same instance, so calls can be chained, as in new
 * PrivilegeBoxBean().setBoxtype(1).setName(n).
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class PrivilegeBoxBean implements Serializable {
    private int Boxtype;
    private String Img;
    private String Name;
    private int Get;

    public PrivilegeBoxBean() {
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public PrivilegeBoxBean setBoxtype(int boxtype) {
        Boxtype = boxtype;
        return this;
    }

    public String getImg() {
        // A null field is returned as an empty string, so a bean whose image was never set yields
        // ""; getName does the same.
        return Img == null ? "" : Img;
    }

    public PrivilegeBoxBean setImg(String img) {
        Img = img;
        return this;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public PrivilegeBoxBean setName(String name) {
        Name = name;
        return this;
    }

    public int getGet() {
        return Get;
    }

    public PrivilegeBoxBean setGet(int get) {
        Get = get;
        return this;
    }
}
