/*
 * Collects credentials, verification codes, profile values and device details in one object: un,
 * pwd, mobile, email, yqcode, code, yzcode, phoneyzcode, refresh_token, uid, Nickname, avatar, old
 * and new passwords, mac and Version, plus the ints usrc, source, style and Company. Every setter
 * returns this for chaining, and every string getter returns an empty string in place of null.
 */
package com.talvilia.box.blind.ui.json.api;

import com.google.gson.annotations.SerializedName;

public class RequestOther {

    private String un;
    private String pwd;
    private String yqcode;
    private int usrc;
    private String mobile;
    private String refresh_token;
    private String uid;
    private int source;
    private String mac;
    private int style;
    /**
     * Nickname and Company start with a capital letter, unlike their neighbours. Under Gson's
     * default naming, a field's name becomes its JSON key, so renaming either field changes the
     * key that is produced.
     */
    private String Nickname;
    private String avatar;
    private String old;
    private String code;
    private int Company;
    private String yzcode;
    private String email;

    /**
     * phoneyzcode is declared just below its accessors. Java allows fields anywhere in the class
     * body, so this placement changes nothing at run time.
     */
    public String getPhoneyzcode() {
        return phoneyzcode == null ? "" : phoneyzcode;
    }

    public RequestOther setPhoneyzcode(String phoneyzcode) {
        this.phoneyzcode = phoneyzcode;
        return this;
    }

    private String phoneyzcode;

    public String getCode() {
        return code == null ? "" : code;
    }

    public RequestOther setCode(String code) {
        this.code = code;
        return this;
    }

    public String getOld() {
        return old == null ? "" : old;
    }

    public RequestOther setOld(String old) {
        this.old = old;
        return this;
    }

    /**
     * Reads newpwd, a field declared after these accessors, and returns an empty string while it
     * is null.
     */
    public String getNewpwd() {
        return newpwd == null ? "" : newpwd;
    }

    public RequestOther setNewpwd(String newpwd) {
        this.newpwd = newpwd;
        return this;
    }

    private String newpwd;

    public String getYzcode() {
        return yzcode == null ? "" : yzcode;
    }

    public RequestOther setYzcode(String yzcode) {
        this.yzcode = yzcode;
        return this;
    }

    /**
     * pwd2 is separate from pwd and newpwd; setting one of them leaves the others untouched.
     */
    public String getPwd2() {
        return pwd2 == null ? "" : pwd2;
    }

    /**
     * The parameter is named Pwd2 but is stored in the lower-case field pwd2.
     */
    public RequestOther setPwd2(String Pwd2) {
        this.pwd2 = Pwd2;
        return this;
    }

    // serialized under the JSON key "new", which is a Java keyword
    @SerializedName("new")
    private String pwd2;


    public String getNickname() {
        return Nickname == null ? "" : Nickname;
    }

    public RequestOther setNickname(String value) {
        this.Nickname = value;
        return this;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public RequestOther setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getRefresh_token() {
        return refresh_token == null ? "" : refresh_token;
    }

    public RequestOther setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
        return this;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public RequestOther setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getUn() {
        return un == null ? "" : un;
    }

    public RequestOther setUn(String un) {
        this.un = un;
        return this;
    }

    public String getPwd() {
        return pwd == null ? "" : pwd;
    }

    public RequestOther setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    public String getYqcode() {
        return yqcode == null ? "" : yqcode;
    }

    public RequestOther setYqcode(String yqcode) {
        this.yqcode = yqcode;
        return this;
    }

    /**
     * usrc, source and style are ints, so they read back as 0 until set.
     */
    public int getUsrc() {
        return usrc;
    }

    public RequestOther setUsrc(int usrc) {
        this.usrc = usrc;
        return this;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public RequestOther setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public int getSource() {
        return source;
    }

    public RequestOther setSource(int source) {
        this.source = source;
        return this;
    }

    public String getMac() {
        return mac == null ? "" : mac;
    }

    public RequestOther setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public int getStyle() {
        return style;
    }

    public RequestOther setStyle(int style) {
        this.style = style;
        return this;
    }

    public String getVersion() {
        return Version == null ? "" : Version;
    }

    public RequestOther setVersion(String value) {
        this.Version = value;
        return this;
    }

    /**
     * Version keeps its capital V, which Gson's default naming carries into the key. Although it
     * sits between methods, it is an ordinary instance field.
     */
    private String Version;

    public int getCompany() {
        return Company;
    }

    public RequestOther setCompany(int value) {
        this.Company = value;
        return this;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public RequestOther setEmail(String email) {
        this.email = email;
        return this;
    }
}
