/*
 * Holds one feedback entry and its reply: an id, a user id, a source code, title, text, an image
 * string, contact details and a creation time. Setters return this for chaining. Each String
 * getter returns "" for null, so the text can be used directly without a null check.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class FeedBackRecordBean implements Serializable {
    private String Reply;       //客服回复
    private int Id;             //id
    private String Uid;         //用户id
    private int Style;          //用户来源
    private String Title;       //标题
    private String Txt;         //反馈内容
    /**
     * Img is a single String, not a list. This class does not split it, so any multi-link format
     * is handled by whoever reads the value.
     */
    private String Img;         //图集链接
    private String Contact;     //联系方式
    /**
     * Createt is an int, so the stored time must fit in 32 bits.
     */
    private int Createt;        //反馈生成时间

    /**
     * Prints the raw fields. Unset Strings therefore appear as null here, even though the getters
     * return "" for them, and Id, Style and Createt print as 0 when unset.
     */
    @Override
    public String toString() {
        return "FeedBackRecordBean{" +
                "Id=" + Id +
                ", Uid='" + Uid + '\'' +
                ", Style=" + Style +
                ", Title='" + Title + '\'' +
                ", Txt='" + Txt + '\'' +
                ", Img='" + Img + '\'' +
                ", Contact='" + Contact + '\'' +
                ", Reply='" + Reply + '\'' +
                ", Createt=" + Createt +
                '}';
    }

    public int getId() {
        return Id;
    }

    public FeedBackRecordBean setId(int id) {
        Id = id;
        return this;
    }

    public String getUid() {
        return Uid==null?"":Uid;
    }

    public FeedBackRecordBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public int getStyle() {
        return Style;
    }

    public FeedBackRecordBean setStyle(int style) {
        Style = style;
        return this;
    }

    public String getTitle() {
        return Title==null?"":Title;
    }

    public FeedBackRecordBean setTitle(String title) {
        Title = title;
        return this;
    }

    public String getTxt() {
        return Txt==null?"":Txt;
    }

    public FeedBackRecordBean setTxt(String txt) {
        Txt = txt;
        return this;
    }

    public String getImg() {
        return Img==null?"":Img;
    }

    public FeedBackRecordBean setImg(String img) {
        Img = img;
        return this;
    }

    public String getContact() {
        return Contact==null?"":Contact;
    }

    public FeedBackRecordBean setContact(String contact) {
        Contact = contact;
        return this;
    }

    public String getReply() {
        return Reply==null?"":Reply;
    }

    public FeedBackRecordBean setReply(String reply) {
        Reply = reply;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public FeedBackRecordBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }
}
