/*
 * Holds one entry of a weekly list as a serializable data holder: four display and identity
 * strings, a long count, a list of RetentionRewardBean rewards, two ints and a boolean flag. Every
 * setter assigns its field and returns this, so values can be filled in one chained expression.
 * The String getters and getReward never return null; they substitute an empty string or a new
 * empty list. The int, long and boolean getters return the stored value, which stays 0 or false
 * until set.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;
import java.util.ArrayList;

public class WeekBlessBean implements Serializable {

                    private String Id;
                    private String Uid;
                    private String Img;
                    private String Nick;
                    private long Num;

                    /**
                     * Reward, Get, Pos and _flag have package access rather than private, so
                     * classes in this package can read or write them directly; reading Reward that
                     * way can still yield null, unlike getReward.
                     */
                    ArrayList<RetentionRewardBean> Reward;
                    int Get;
                    int Pos;

                    public int getGet() {
                                        return Get;
                    }

                    public WeekBlessBean setGet(int get) {
                                        Get = get;
                                        return this;
                    }

                    public int getPos() {
                                        return Pos;
                    }

                    public WeekBlessBean setPos(int pos) {
                                        Pos = pos;
                                        return this;
                    }

                    boolean _flag;

                    public boolean is_flag() {
                                        return _flag;
                    }

                    public WeekBlessBean set_flag(boolean _flag) {
                                        this._flag = _flag;
                                        return this;
                    }

                    public String getId() {
                                        // Null maps to "" here and in the other String getters, so
                                        // callers can compare or concatenate without null checks,
                                        // but an empty string and an unset value then look the
                                        // same.
                                        return Id == null ? "" : Id;
                    }

                    public WeekBlessBean setId(String id) {
                                        Id = id;
                                        return this;
                    }

                    public String getUid() {
                                        return Uid == null ? "" : Uid;
                    }

                    public WeekBlessBean setUid(String uid) {
                                        Uid = uid;
                                        return this;
                    }

                    public String getImg() {
                                        return Img == null ? "" : Img;
                    }

                    public WeekBlessBean setImg(String img) {
                                        Img = img;
                                        return this;
                    }

                    public String getNick() {
                                        return Nick == null ? "" : Nick;
                    }

                    public WeekBlessBean setNick(String nick) {
                                        Nick = nick;
                                        return this;
                    }

                    public long getNum() {
                                        return Num;
                    }

                    public WeekBlessBean setNum(long num) {
                                        Num = num;
                                        return this;
                    }

                    /**
                     * When Reward is null, a fresh list is returned on each call and is not
                     * stored, so items added to it are lost; call setReward to keep a list.
                     */
                    public ArrayList<RetentionRewardBean> getReward() {
                                        return Reward == null ? new ArrayList<>() : Reward;
                    }

                    public WeekBlessBean setReward(
                        ArrayList<RetentionRewardBean> reward) {
                                        Reward = reward;
                                        return this;
                    }

                    public WeekBlessBean() {
                    }

}
