/*
 * Holds a box listing together with a decoded android Bitmap, so an image and the listing's name,
 * prices, goods lists and rate list travel as one object. It keeps both a flat goods list and a
 * list of goods lists, filled independently. Setters chain by returning this. String and list
 * getters never return null, but getBitmap returns whatever was set, null included.
 */
package com.talvilia.box.blind.ui.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

public class MangheBitmapEntity implements Serializable {
    private String Name;
    private String Boxicon;
    private int Boxtype;
    private int Price;
    private int Isblockpac;//是否是碎片或合成盲盒  0:否;  1:是

    private int Pricemax;
    private int Pricemin;
    /**
     * Only a reference to the Bitmap is kept; the bean does not copy, scale or recycle it.
     */
    private Bitmap bitmap;
    /**
     * Boxgoods and Boxgoods2 are not kept in step; setting one never changes the other.
     */
    private ArrayList<MangHeBoxDetailsBean> Boxgoods;
    private ArrayList<ArrayList<MangHeBoxDetailsBean>> Boxgoods2;

    private ArrayList<String> Rate;

    /**
     * flag defaults to false and count to 0, and no other method reads them.
     */
    private boolean flag;
    private int count;

    public ArrayList<ArrayList<MangHeBoxDetailsBean>> getBoxgoods2() {
        return Boxgoods2 == null ? new ArrayList<>() : Boxgoods2;
    }

    public MangheBitmapEntity setBoxgoods2(ArrayList<ArrayList<MangHeBoxDetailsBean>> boxgoods2) {
        Boxgoods2 = boxgoods2;
        return this;
    }

    public int getPricemax() {
        return Pricemax;
    }

    public MangheBitmapEntity setPricemax(int pricemax) {
        Pricemax = pricemax;
        return this;
    }

    public int getPricemin() {
        return Pricemin;
    }

    public MangheBitmapEntity setPricemin(int pricemin) {
        Pricemin = pricemin;
        return this;
    }

    /**
     * A null Boxgoods gives a new empty list on every call, so entries added to it are lost. Once
     * a list is set, the stored list itself is returned.
     */
    public ArrayList<MangHeBoxDetailsBean> getBoxgoods() {
        return Boxgoods == null ? new ArrayList<>() : Boxgoods;
    }

    public MangheBitmapEntity setBoxgoods(ArrayList<MangHeBoxDetailsBean> boxgoods) {
        Boxgoods = boxgoods;
        return this;
    }

    public int getIsblockpac() {
        return Isblockpac;
    }

    public MangheBitmapEntity setIsblockpac(int isblockpac) {
        Isblockpac = isblockpac;
        return this;
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public MangheBitmapEntity setBoxtype(int boxtype) {
        Boxtype = boxtype;
        return this;
    }

    public int getPrice() {
        return Price;
    }

    public MangheBitmapEntity setPrice(int price) {
        Price = price;
        return this;
    }

    public String getName() {
        if (Name == null) {
            return "";
        }
        return Name;
    }

    public MangheBitmapEntity setName(String name) {
        Name = name;
        return this;
    }

    public String getBoxicon() {
        if (Boxicon == null) {
            return "";
        }
        return Boxicon;
    }

    public MangheBitmapEntity setBoxicon(String boxicon) {
        Boxicon = boxicon;
        return this;
    }

    /**
     * Rate follows the same null rule and holds strings, so numeric use needs parsing by the
     * caller.
     */
    public ArrayList<String> getRate() {
        return Rate == null ? new ArrayList<>() : Rate;
    }

    public MangheBitmapEntity setRate(ArrayList<String> rate) {
        Rate = rate;
        return this;
    }

    public boolean isFlag() {
        return flag;
    }

    public MangheBitmapEntity setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public int getCount() {
        return count;
    }

    public MangheBitmapEntity setCount(int count) {
        this.count = count;
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public MangheBitmapEntity setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }
}
