/*
 * Carries a user's sign-in state: the strings Now, Uid and SignCount, int flags, a double rate, a
 * list of SignRewardBean records and two AwardBean values, with AwardBean declared here as a
 * nested type. Setters store their arguments unchanged and return this for chaining. The String
 * getters and the list getter replace null with an empty value, while the two AwardBean getters
 * return the stored reference as it is.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SignBean implements Serializable {

    private String Now;
    private String Uid;
    private String SignCount;
    private int IsSign;
    /**
     * Serializing a SignBean also serializes this list and both awards. SignRewardBean and the
     * nested AwardBean both implement Serializable, which lets non-null values here be written out
     * with it.
     */
    private ArrayList<SignRewardBean> SignRecord;
    private AwardBean Award;
    private int IsReSign;
    private int NotSignIn;
    private AwardBean WeekAward;
    private double Rate;

    /**
     * Unlike the string getters, this has no null guard. An unset WeekAward comes back as null, so
     * callers must check it before calling its getters.
     */
    public AwardBean getWeekAward() {
        return WeekAward;
    }

    public SignBean setWeekAward(AwardBean weekAward) {
        WeekAward = weekAward;
        return this;
    }

    public String getNow() {
        return Now == null ? "" : Now;
    }

    public SignBean setNow(String now) {
        Now = now;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public SignBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public ArrayList<SignRewardBean> getSignRecord() {
        // When no record list was set, each call returns a fresh empty ArrayList. Items added to
        // that list are not stored, so setSignRecord must be called to keep them.
        return SignRecord == null ? new ArrayList<>() : SignRecord;
    }

    public SignBean setSignRecord(ArrayList<SignRewardBean> signRecord) {
        SignRecord = signRecord;
        return this;
    }

    public AwardBean getAward() {
        return Award;
    }

    public SignBean setAward(AwardBean award) {
        Award = award;
        return this;
    }

    public int getIsReSign() {
        return IsReSign;
    }

    public SignBean setIsReSign(int isReSign) {
        IsReSign = isReSign;
        return this;
    }

    public int getIsSign() {
        return IsSign;
    }

    public SignBean setIsSign(int isSign) {
        IsSign = isSign;
        return this;
    }

    public int getNotSignIn() {
        return NotSignIn;
    }

    public SignBean setNotSignIn(int notSignIn) {
        NotSignIn = notSignIn;
        return this;
    }

    public double getRate() {
        return Rate;
    }

    public SignBean setRate(double rate) {
        Rate = rate;
        return this;
    }

    /**
     * SignCount is held as a String, while IsSign, IsReSign and NotSignIn are ints. So this
     * returns "" rather than 0 when unset.
     */
    public String getSignCount() {
        return SignCount == null ? "" : SignCount;
    }

    public SignBean setSignCount(String signCount) {
        SignCount = signCount;
        return this;
    }

    /**
     * Static nested, so it can be created without a SignBean instance. It implements Serializable
     * itself because SignBean's Award and WeekAward fields are serialized together with SignBean.
     */
    public static class AwardBean implements Serializable{

        /**
         * Every int field here defaults to 0. A zero from getStartweight or getEndweight therefore
         * cannot be told apart from a value that was never set.
         */
        private int Id;
        private int Day;
        private int Sctype;
        private int Weight;
        private int Startweight;
        private int Endweight;
        private int Scvalue;
        private int Sccount;
        private String Img;

        public String getImg() {
            return Img == null ? "" : Img;
        }

        public AwardBean setImg(String img) {
            Img = img;
            return this;
        }

        public int getId() {
            return Id;
        }

        public AwardBean setId(int id) {
            Id = id;
            return this;
        }

        public int getDay() {
            return Day;
        }

        public AwardBean setDay(int day) {
            Day = day;
            return this;
        }

        public int getSctype() {
            return Sctype;
        }

        public AwardBean setSctype(int sctype) {
            Sctype = sctype;
            return this;
        }

        public int getWeight() {
            return Weight;
        }

        public AwardBean setWeight(int weight) {
            Weight = weight;
            return this;
        }

        public int getStartweight() {
            return Startweight;
        }

        public AwardBean setStartweight(int startweight) {
            Startweight = startweight;
            return this;
        }

        public int getEndweight() {
            return Endweight;
        }

        public AwardBean setEndweight(int endweight) {
            Endweight = endweight;
            return this;
        }

        public int getScvalue() {
            return Scvalue;
        }

        public AwardBean setScvalue(int scvalue) {
            Scvalue = scvalue;
            return this;
        }

        public int getSccount() {
            return Sccount;
        }

        public AwardBean setSccount(int sccount) {
            Sccount = sccount;
            return this;
        }
    }
}
