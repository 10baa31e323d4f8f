/*
 * Describes one entry of the Pinmans list in PuzzleBean, made of the strings Uid, Nick, Img and
 * Mark, an int Zhekou, the three underscore ints, and the me and _dis flags. Setters return this
 * so an entry is built in one chain. String getters return "" for null, and the ints and flags
 * read 0 and false until set.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class PuzzlePinmansBean implements Serializable {
    /**
     * _words_num, _color_type and _pos are stored as given with no range check.
     */
    private int _words_num;

    public int get_words_num() {
        return _words_num;
    }

    public PuzzlePinmansBean set_words_num(int _words_num) {
        this._words_num = _words_num;
        return this;
    }

    private int _color_type;

    public int get_color_type() {
        return _color_type;
    }
    public PuzzlePinmansBean set_color_type(int _color_type) {
        this._color_type = _color_type;
        return this;
    }

    public int get_pos() {
        return _pos;
    }
    public PuzzlePinmansBean set_pos(int _pos) {
        this._pos = _pos;
        return this;
    }

    private int _pos;
    /**
     * Holds only what setMe stored; it is not derived from Uid or any other field in this class.
     */
    private boolean me  ;

    public boolean isMe() {
        return me;
    }

    public PuzzlePinmansBean setMe(boolean me) {
        this.me = me;
        return this;
    }

    public boolean is_dis() {
        return _dis;
    }

    public PuzzlePinmansBean set_dis(boolean _dis) {
        this._dis = _dis;
        return this;
    }

    private boolean _dis  ;

    public String getUid() {
        return Uid==null?"":Uid;
    }

    public PuzzlePinmansBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    private String Uid  ;

    public String getNick() {
        return Nick==null?"":Nick;
    }

    public PuzzlePinmansBean setNick(String nick) {
        Nick = nick;
        return this;
    }

    private String Nick ;

    public String getImg() {
        return Img==null?"":Img;
    }

    public PuzzlePinmansBean setImg(String img) {
        Img = img;
        return this;
    }

    private String Img  ;
    public int getZhekou() {
        return Zhekou;
    }

    public PuzzlePinmansBean setZhekou(int zhekou) {
        Zhekou = zhekou;
        return this;
    }

    private int Zhekou  ;
    public String getMark() {
        return Mark==null?"":Mark;
    }

    public PuzzlePinmansBean setMark(String mark) {
        Mark = mark;
        return this;
    }

    private String Mark   ;
}
