/*
 * Describes one reward item with the ints Style, Id, Num and Price and the strings Img and Name.
 * RetentionTaskBean keeps a list of these in its Items field. Setters return this, string getters
 * give "" for null, and the ints read 0 until set.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class RetentionRewardBean implements Serializable {
    private int Style  ;
    public int getStyle() {
        return Style;
    }

    public RetentionRewardBean setStyle(int style) {
        Style = style;
        return this;
    }
    /**
     * Id is an int here, while RetentionTaskBean stores Id as a String, so the two cannot be
     * compared directly without conversion.
     */
    private int Id;
    private int Num  ;
    private String Img  ;
    private String Name  ;
    private int Price  ;

    public int getId() {
        return Id;
    }

    public RetentionRewardBean setId(int id) {
        Id = id;
        return this;
    }

    public int getNum() {
        return Num;
    }

    public RetentionRewardBean setNum(int num) {
        Num = num;
        return this;
    }

    public String getImg() {
        return Img==null?"":Img;
    }

    public RetentionRewardBean setImg(String img) {
        Img = img;
        return this;
    }

    public String getName() {
        return Name==null?"":Name;
    }

    public RetentionRewardBean setName(String name) {
        Name = name;
        return this;
    }

    public int getPrice() {
        return Price;
    }

    public RetentionRewardBean setPrice(int price) {
        Price = price;
        return this;
    }
}
