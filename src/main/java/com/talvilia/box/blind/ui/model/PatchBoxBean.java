/*
 * Holds eight plain fields, six ints and two Strings, with setters that return void rather than
 * this, so calls cannot be chained as in the other model beans. The getters hand back fields
 * unchanged, so getName and getImg return null when unset.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class PatchBoxBean implements Serializable {

    private int Boxtype;
    private int Goodsid;
    private String Name;
    private int Blockid;
    private String Img;
    /**
     * Weight, Startweight and Endweight are stored as given; nothing here checks that Weight lies
     * between the other two or that Startweight is not above Endweight.
     */
    private int Weight;
    private int Startweight;
    private int Endweight;

    @Override
    public String toString() {
        return "PatchBoxBean{" +
                "Boxtype=" + Boxtype +
                ", Goodsid=" + Goodsid +
                ", Name='" + Name + '\'' +
                ", Blockid=" + Blockid +
                ", Img='" + Img + '\'' +
                ", Weight=" + Weight +
                ", Startweight=" + Startweight +
                ", Endweight=" + Endweight +
                '}';
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public void setBoxtype(int boxtype) {
        Boxtype = boxtype;
    }

    public int getGoodsid() {
        return Goodsid;
    }

    public void setGoodsid(int goodsid) {
        Goodsid = goodsid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getBlockid() {
        return Blockid;
    }

    public void setBlockid(int blockid) {
        Blockid = blockid;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public int getWeight() {
        return Weight;
    }

    public void setWeight(int weight) {
        Weight = weight;
    }

    public int getStartweight() {
        return Startweight;
    }

    public void setStartweight(int startweight) {
        Startweight = startweight;
    }

    public int getEndweight() {
        return Endweight;
    }

    public void setEndweight(int endweight) {
        Endweight = endweight;
    }
}
