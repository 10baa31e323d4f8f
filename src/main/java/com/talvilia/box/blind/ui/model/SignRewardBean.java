/*
 * Describes one sign-in record: ids, image names, a date string, int type, value and count fields
 * in a plain set and a week-suffixed set, a month-award int and a boolean flag. Setters store the
 * value unchanged and return this. String getters map null to "", while int and boolean getters
 * return the Java default 0 or false when unset. Instances are the elements of SignBean's
 * SignRecord list, so they are serialized along with it.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class SignRewardBean implements Serializable {

    /**
     * Id is an int while Uid is a String, so an unset Id reads as 0 and an unset Uid as "".
     */
    private int Id;
    private String Simg;
    private String Simgweek;
    private String Uid;
    private int Stime;
    private String Sdate;
    private int Stype;
    /**
     * Sctype, Scvalue, Scname and Scount pair with the week-suffixed fields below. Each field is
     * set on its own, and nothing here copies or derives one set from the other.
     */
    private int Resignint;
    private int Sctype;
    private int Scvalue;
    private String Scname;
    private int Scount;
    private int Sctypeweek;
    private int Scvalueweek;
    private String Scnameweek;
    private int Scountweek;
    /**
     * Isgetmonthaward is an int, not a boolean, so callers compare it with numbers; when unset it
     * is 0.
     */
    private int Isgetmonthaward;
    /**
     * Being a boolean, this field has its accessor named is_flag rather than a get form. It starts
     * false and changes only through set_flag.
     */
    private boolean _flag;

    public boolean is_flag() {
        return _flag;
    }

    public SignRewardBean set_flag(boolean _flag) {
        this._flag = _flag;
        return this;
    }

    public String getSimg() {
        return Simg == null ? "" : Simg;
    }

    public SignRewardBean setSimg(String simg) {
        Simg = simg;
        return this;
    }

    public String getSimgweek() {
        return Simgweek == null ? "" : Simgweek;
    }

    public SignRewardBean setSimgweek(String simgweek) {
        Simgweek = simgweek;
        return this;
    }

    public int getId() {
        return Id;
    }

    public SignRewardBean setId(int id) {
        Id = id;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public SignRewardBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public int getStime() {
        return Stime;
    }

    public SignRewardBean setStime(int stime) {
        Stime = stime;
        return this;
    }

    public String getSdate() {
        return Sdate == null ? "" : Sdate;
    }

    public SignRewardBean setSdate(String sdate) {
        Sdate = sdate;
        return this;
    }

    public int getStype() {
        return Stype;
    }

    public SignRewardBean setStype(int stype) {
        Stype = stype;
        return this;
    }

    public int getResignint() {
        return Resignint;
    }

    public SignRewardBean setResignint(int resignint) {
        Resignint = resignint;
        return this;
    }

    public int getSctype() {
        return Sctype;
    }

    public SignRewardBean setSctype(int sctype) {
        Sctype = sctype;
        return this;
    }

    public int getScvalue() {
        return Scvalue;
    }

    public SignRewardBean setScvalue(int scvalue) {
        Scvalue = scvalue;
        return this;
    }

    public String getScname() {
        return Scname == null ? "" : Scname;
    }

    public SignRewardBean setScname(String scname) {
        Scname = scname;
        return this;
    }

    public int getScount() {
        return Scount;
    }

    public SignRewardBean setScount(int scount) {
        Scount = scount;
        return this;
    }

    public int getSctypeweek() {
        return Sctypeweek;
    }

    public SignRewardBean setSctypeweek(int sctypeweek) {
        Sctypeweek = sctypeweek;
        return this;
    }

    public int getScvalueweek() {
        return Scvalueweek;
    }

    public SignRewardBean setScvalueweek(int scvalueweek) {
        Scvalueweek = scvalueweek;
        return this;
    }

    public String getScnameweek() {
        return Scnameweek == null ? "" : Scnameweek;
    }

    public SignRewardBean setScnameweek(String scnameweek) {
        Scnameweek = scnameweek;
        return this;
    }

    public int getScountweek() {
        return Scountweek;
    }

    public SignRewardBean setScountweek(int scountweek) {
        Scountweek = scountweek;
        return this;
    }

    public int getIsgetmonthaward() {
        return Isgetmonthaward;
    }

    public SignRewardBean setIsgetmonthaward(int isgetmonthaward) {
        Isgetmonthaward = isgetmonthaward;
        return this;
    }
}
