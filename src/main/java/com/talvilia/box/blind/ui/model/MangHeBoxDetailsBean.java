/*
 * Describes one goods entry: text and image strings, int values such as price, score, weight and
 * rank, three lists of strings or patch-box objects, and a boolean. Setters chain by returning
 * this. String getters map null to "" and list getters map null to a new empty list, so no getter
 * here returns null.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MangHeBoxDetailsBean implements Serializable {
    private String Name;
    /**
     * Img and _img2 are separate paths declared together; getImg and get_img2 read them
     * independently.
     */
    private String Img, _img2;
    private String Showwinimg;
    private int Boxtype;
    private int Id;
    private int Price;
    private int Score;
    private int Weight;
    private int Totalblock;
    private int Rank;

    /**
     * Isshowwin is an int, not a boolean, so callers compare it with a number; it reads 0 until
     * set.
     */
    private int Isshowwin;
    /**
     * _flag is the only boolean and stays false until set_flag is called.
     */
    private boolean _flag;
    private int Endt;
    private ArrayList<String> Image;
    private ArrayList<String> Detail;
    /**
     * The PatchBoxBean entries are held by reference, so changing one after setBlocks also changes
     * what this bean holds.
     */
    private ArrayList<PatchBoxBean> blocks;

    public String get_img2() {
        if (_img2 == null) {
            return "";
        }
        return _img2;
    }

    public MangHeBoxDetailsBean set_img2(String img2) {
        _img2 = img2;
        return this;
    }

    public String getShowwinimg() {
        if (Showwinimg == null) {
            return "";
        }
        return Showwinimg;
    }

    public MangHeBoxDetailsBean setShowwinimg(String showwinimg) {
        Showwinimg = showwinimg;
        return this;
    }

    public int getIsshowwin() {
        return Isshowwin;
    }

    public MangHeBoxDetailsBean setIsshowwin(int isshowwin) {
        Isshowwin = isshowwin;
        return this;
    }

    public boolean is_flag() {
        return _flag;
    }

    public MangHeBoxDetailsBean set_flag(boolean flag) {
        _flag = flag;
        return this;
    }

    /**
     * A null blocks field yields a fresh empty list on each call that the bean does not keep, so
     * add entries through setBlocks rather than through this return value.
     */
    public ArrayList<PatchBoxBean> getBlocks() {
        return blocks == null ? new ArrayList<>() : blocks;
    }

    public MangHeBoxDetailsBean setBlocks(ArrayList<PatchBoxBean> blocks) {
        this.blocks = blocks;
        return this;
    }

    public int getEndt() {
        return Endt;
    }

    public MangHeBoxDetailsBean setEndt(int endt) {
        Endt = endt;
        return this;
    }

    /**
     * Weight is returned as stored; nothing here checks that it is positive or sums it with other
     * entries.
     */
    public int getWeight() {
        return Weight;
    }

    public MangHeBoxDetailsBean setWeight(int weight) {
        Weight = weight;
        return this;
    }

    public int getTotalblock() {
        return Totalblock;
    }

    public MangHeBoxDetailsBean setTotalblock(int totalblock) {
        Totalblock = totalblock;
        return this;
    }

    public int getRank() {
        return Rank;
    }

    public MangHeBoxDetailsBean setRank(int rank) {
        Rank = rank;
        return this;
    }

    /**
     * Image and Detail follow the same null rule as getBlocks.
     */
    public ArrayList<String> getImage() {
        return Image == null ? new ArrayList<>() : Image;
    }

    public MangHeBoxDetailsBean setImage(ArrayList<String> image) {
        Image = image;
        return this;
    }

    public ArrayList<String> getDetail() {
        return Detail == null ? new ArrayList<>() : Detail;
    }

    public MangHeBoxDetailsBean setDetail(ArrayList<String> detail) {
        Detail = detail;
        return this;
    }

    public int getId() {
        return Id;
    }

    public MangHeBoxDetailsBean setId(int id) {
        Id = id;
        return this;
    }

    public String getName() {
        if (Name == null) {
            return "";
        }
        return Name;
    }

    public MangHeBoxDetailsBean setName(String name) {
        Name = name;
        return this;
    }

    public String getImg() {
        if (Img == null) {
            return "";
        }
        return Img;
    }

    public MangHeBoxDetailsBean setImg(String img) {
        Img = img;
        return this;
    }

    public int getPrice() {
        return Price;
    }

    public MangHeBoxDetailsBean setPrice(int price) {
        Price = price;
        return this;
    }

    public int getScore() {
        return Score;
    }

    public MangHeBoxDetailsBean setScore(int score) {
        Score = score;
        return this;
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public MangHeBoxDetailsBean setBoxtype(int boxtype) {
        Boxtype = boxtype;
        return this;
    }
}
