/*
 * Holds one record row: a box type, a deal number, the user's id, avatar and nick, an int Createt,
 * and the goods' id, name, image and rank. Setters chain, and String getters never return null.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class CelebrationRecordBean implements Serializable {

    /**
     * Under a default Gson the field names double as JSON keys, so the Gd-prefixed names must
     * match the data exactly.
     */
    private int Boxtype;
    private String Dealno;
    private String Uid;
    private String Avatar;
    private String Nick;
    private int Createt;
    private int Gdid;
    private String Gdname;
    private String Gdimg;
    private int Gdrank;

    public int getBoxtype() {
        return Boxtype;
    }

    public CelebrationRecordBean setBoxtype(int boxtype) {
        Boxtype = boxtype;
        return this;
    }

    /**
     * Equality is Object's identity equality, so two records with the same Dealno remain separate
     * entries in a collection.
     */
    public String getDealno() {
        return Dealno == null ? "" : Dealno;
    }

    public CelebrationRecordBean setDealno(String dealno) {
        Dealno = dealno;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public CelebrationRecordBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getAvatar() {
        return Avatar == null ? "" : Avatar;
    }

    public CelebrationRecordBean setAvatar(String avatar) {
        Avatar = avatar;
        return this;
    }

    public String getNick() {
        return Nick == null ? "" : Nick;
    }

    public CelebrationRecordBean setNick(String nick) {
        Nick = nick;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public CelebrationRecordBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }

    public int getGdid() {
        return Gdid;
    }

    public CelebrationRecordBean setGdid(int gdid) {
        Gdid = gdid;
        return this;
    }

    public String getGdname() {
        return Gdname == null ? "" : Gdname;
    }

    public CelebrationRecordBean setGdname(String gdname) {
        Gdname = gdname;
        return this;
    }

    public String getGdimg() {
        return Gdimg == null ? "" : Gdimg;
    }

    public CelebrationRecordBean setGdimg(String gdimg) {
        Gdimg = gdimg;
        return this;
    }

    /**
     * Gdrank is stored as given and reads 0 when absent; nothing here maps it to a label or an
     * order.
     */
    public int getGdrank() {
        return Gdrank;
    }

    public CelebrationRecordBean setGdrank(int gdrank) {
        Gdrank = gdrank;
        return this;
    }
}
