/*
 * Describes one task with the strings Id, Name, Jiangli, Img and Notice, the ints Num, NeedNum,
 * Style and Boxtype, and a list of RetentionRewardBean items. Setters return this, so a task can
 * be built in one chain. String getters give "" for null, and getItems gives an empty list for
 * null.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RetentionTaskBean implements Serializable {
    private int Num  ;
    public int getNum() {
        return Num;
    }

    public RetentionTaskBean setNum(int num) {
        Num = num;
        return this;
    }

    public String getId() {
        return Id==null?"":Id;
    }

    public RetentionTaskBean setId(String id) {
        Id = id;
        return this;
    }

    private String Id  ;
    private String   Jiangli ;
    private String   Img ;

    public String getJiangli() {
        return Jiangli==null?"":Jiangli;
    }

    public RetentionTaskBean setJiangli(String jiangli) {
        Jiangli = jiangli;
        return this;
    }

    public String getImg() {
        return Img==null?"":Img;
    }

    public RetentionTaskBean setImg(String img) {
        Img = img;
        return this;
    }

    public String getNotice() {
        return Notice==null?"":Notice;
    }

    public RetentionTaskBean setNotice(String notice) {
        Notice = notice;
        return this;
    }

    public int getStyle() {
        return Style;
    }

    public RetentionTaskBean setStyle(int style) {
        Style = style;
        return this;
    }

    /**
     * NeedNum and Num are stored independently, and nothing here compares them or limits one by
     * the other.
     */
    public int getNeedNum() {
        return NeedNum;
    }

    public RetentionTaskBean setNeedNum(int needNum) {
        NeedNum = needNum;
        return this;
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public RetentionTaskBean setBoxtype(int boxtype) {
        Boxtype = boxtype;
        return this;
    }

    private String   Notice ;
    private int   Style ;
    private int   NeedNum ;
    private int   Boxtype ;
    private String   Name ;

    public String getName() {
        return Name==null?"":Name;
    }

    public RetentionTaskBean setName(String name) {
        Name = name;
        return this;
    }

    /**
     * A null Items yields a new empty list on every call, and that list is not stored, so adding
     * to it changes nothing in this task; attach a list with setItems. A list that has been set is
     * returned as is, so edits to it change this task.
     */
    public ArrayList<RetentionRewardBean> getItems() {
        return Items==null?new ArrayList<>():Items;
    }

    public RetentionTaskBean setItems(ArrayList<RetentionRewardBean> items) {
        Items = items;
        return this;
    }

    private ArrayList<RetentionRewardBean> Items  ;
}
