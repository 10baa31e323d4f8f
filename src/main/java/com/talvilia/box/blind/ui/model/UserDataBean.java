/*
 * Holds a user's account data: ids, profile strings, int balances and flags, two tokens, a login
 * flag and a list of NotopencountBean items. Setters store values unchanged and return this, so a
 * profile can be filled in one chained expression. String getters and the list getter replace null
 * with an empty value. Int and boolean getters return the Java default, 0 or false, when a field
 * was never set.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserDataBean implements Serializable {

    /**
     * Id, uid and _ouid are three separate fields, each with its own accessors. Setting one never
     * updates the others, so code that reads getUid must have set uid, not Id.
     */
    private String Id;
    private String Username;
    private String Pwd;
    private int Gold;
    private int Score;
    private int Gender;
    private String Email;
    private String Iconurl;
    private String Nickname;
    private String Mobile;
    private String Wxid;
    private int Source;
    private String Tokenuuid;
    private String Realname;
    private String Idnumber;
    private int Vip;
    private int Vipst;
    private String Yqcode;
    private String Usedyqcode;
    private int Usource;
    private int Uchannel;
    private int Lastlogin;
    private int Createat;
    private int Defaultaddress;
    private String _ouid;
    private int Agent;
    private String Agentup;

    /**
     * Starts false and changes only through setLoginStatus; nothing here derives it from whether
     * access_token is set.
     */
    private boolean loginStatus;

    /**
     * A missing token reads back as "" from its getter, so a check for a missing token must test
     * isEmpty rather than compare with null.
     */
    private String access_token;
    private String refresh_token;

    private String uid;

    /**
     * The field is declared as List, so whether an instance serializes depends on the concrete
     * list passed to setNotusebox and on its elements, not only on this class.
     */
    private List<NotopencountBean> Notusebox;

    /**
     * Agentup is a String and Agent below is an int. They are set separately, and neither getter
     * reads the other field.
     */
    public String getAgentup() {
        return Agentup == null ? "" : Agentup;
    }

    public UserDataBean setAgentup(String agentup) {
        Agentup = agentup;
        return this;
    }

    public int getAgent() {
        return Agent;
    }

    public UserDataBean setAgent(int agent) {
        Agent = agent;
        return this;
    }

    public String get_ouid() {
        return _ouid == null ? "" : _ouid;
    }

    public UserDataBean set_ouid(String _ouid) {
        this._ouid = _ouid;
        return this;
    }

    public List<NotopencountBean> getNotusebox() {
        // With no list set, each call returns a new empty ArrayList, and items added to it are
        // discarded. To keep them, pass the list back through setNotusebox.
        return Notusebox == null ? new ArrayList<>() : Notusebox;
    }

    public UserDataBean setNotusebox(List<NotopencountBean> notusebox) {
        Notusebox = notusebox;
        return this;
    }

    /**
     * Score and Gold are separate ints with no bounds here, so negative values are stored and
     * returned as given.
     */
    public int getScore() {
        return Score;
    }

    public UserDataBean setScore(int score) {
        Score = score;
        return this;
    }

    public int getDefaultaddress() {
        return Defaultaddress;
    }

    public UserDataBean setDefaultaddress(int defaultaddress) {
        Defaultaddress = defaultaddress;
        return this;
    }

    public String getId() {
        return Id == null ? "" : Id;
    }

    public UserDataBean setId(String id) {
        Id = id;
        return this;
    }

    public String getAccess_token() {
        return access_token == null ? "" : access_token;
    }

    public UserDataBean setAccess_token(String access_token) {
        this.access_token = access_token;
        return this;
    }

    public String getRefresh_token() {
        return refresh_token == null ? "" : refresh_token;
    }

    public UserDataBean setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
        return this;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public UserDataBean setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getUsername() {
        return Username == null ? "" : Username;
    }

    public UserDataBean setUsername(String username) {
        Username = username;
        return this;
    }

    public String getPwd() {
        return Pwd == null ? "" : Pwd;
    }

    public UserDataBean setPwd(String pwd) {
        Pwd = pwd;
        return this;
    }

    public int getGold() {
        return Gold;
    }

    public UserDataBean setGold(int gold) {
        Gold = gold;
        return this;
    }

    public int getGender() {
        return Gender;
    }

    public UserDataBean setGender(int gender) {
        Gender = gender;
        return this;
    }

    public String getEmail() {
        return Email == null ? "" : Email;
    }

    public UserDataBean setEmail(String email) {
        Email = email;
        return this;
    }

    public String getIconurl() {
        return Iconurl == null ? "" : Iconurl;
    }

    public UserDataBean setIconurl(String iconurl) {
        Iconurl = iconurl;
        return this;
    }

    public String getNickname() {
        return Nickname == null ? "" : Nickname;
    }

    public UserDataBean setNickname(String nickname) {
        Nickname = nickname;
        return this;
    }

    public String getMobile() {
        return Mobile == null ? "" : Mobile;
    }

    public UserDataBean setMobile(String mobile) {
        Mobile = mobile;
        return this;
    }

    public String getWxid() {
        return Wxid == null ? "" : Wxid;
    }

    public UserDataBean setWxid(String wxid) {
        Wxid = wxid;
        return this;
    }

    public String getTokenuuid() {
        return Tokenuuid == null ? "" : Tokenuuid;
    }

    public UserDataBean setTokenuuid(String tokenuuid) {
        Tokenuuid = tokenuuid;
        return this;
    }

    public String getRealname() {
        return Realname == null ? "" : Realname;
    }

    public UserDataBean setRealname(String realname) {
        Realname = realname;
        return this;
    }

    public String getIdnumber() {
        return Idnumber == null ? "" : Idnumber;
    }

    public UserDataBean setIdnumber(String idnumber) {
        Idnumber = idnumber;
        return this;
    }

    /**
     * Vip and Vipst are independent ints; nothing here keeps one consistent with the other.
     */
    public int getVip() {
        return Vip;
    }

    public UserDataBean setVip(int vip) {
        Vip = vip;
        return this;
    }

    public int getVipst() {
        return Vipst;
    }

    public UserDataBean setVipst(int vipst) {
        Vipst = vipst;
        return this;
    }

    /**
     * Yqcode and Usedyqcode are two separate strings, and each returns "" when unset.
     */
    public String getYqcode() {
        return Yqcode == null ? "" : Yqcode;
    }

    public UserDataBean setYqcode(String yqcode) {
        Yqcode = yqcode;
        return this;
    }

    public String getUsedyqcode() {
        return Usedyqcode == null ? "" : Usedyqcode;
    }

    public UserDataBean setUsedyqcode(String usedyqcode) {
        Usedyqcode = usedyqcode;
        return this;
    }

    /**
     * Usource, Uchannel and Source are three independent ints, each 0 when unset.
     */
    public int getUsource() {
        return Usource;
    }

    public UserDataBean setUsource(int usource) {
        Usource = usource;
        return this;
    }

    public int getUchannel() {
        return Uchannel;
    }

    public UserDataBean setUchannel(int uchannel) {
        Uchannel = uchannel;
        return this;
    }

    /**
     * Lastlogin and Createat are plain ints stored as passed, with no conversion or range check
     * here.
     */
    public int getLastlogin() {
        return Lastlogin;
    }

    public UserDataBean setLastlogin(int lastlogin) {
        Lastlogin = lastlogin;
        return this;
    }

    public int getCreateat() {
        return Createat;
    }

    public UserDataBean setCreateat(int createat) {
        Createat = createat;
        return this;
    }

    public int getSource() {
        return Source;
    }

    public UserDataBean setSource(int source) {
        Source = source;
        return this;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public UserDataBean setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
        return this;
    }

}
