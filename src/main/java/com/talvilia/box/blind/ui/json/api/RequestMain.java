/*
 * Describes the client sending a request. It holds string ids such as Id, Uid, Oaid and Pac, the
 * package name, the app and system versions, the channel, Mac, Brand and PhoneType, and the ints
 * Cli and Behavior. Each setter assigns one field and returns this, so the object can be filled in
 * one chain. Every string getter returns an empty string in place of null, so readers going
 * through the getters never see null; the ints default to 0.
 */
package com.talvilia.box.blind.ui.json.api;

public class RequestMain {

    private String Id;

    /**
     * Cli and Behavior are ints, so an unset value reads back as 0 rather than as an absent
     * marker.
     */
    private int Cli;

    private String Pkg;

    private String Oaid;

    private int Behavior;

    private String Appversion;

    private String Systemversion;

    private String Channel;

    private String Uid;

    private String Pac;

    /**
     * MAC地址Id
     */
    private String Mac;

    private String Brand;

    private String PhoneType;

    public int getCli() {
        return Cli;
    }

    public RequestMain setCli(int value) {
        this.Cli = value;
        return this;
    }

    public String getId() {
        return Id == null ? "" : Id;
    }

    public RequestMain setId(String value) {
        this.Id = value;
        return this;
    }

    /**
     * 包名
     */
    public String getPkg() {
        // The null check runs on every read and never writes back, so Pkg stays null until setPkg
        // receives a value.
        return Pkg == null ? "" : Pkg;
    }

    /**
     * 包名
     */
    public RequestMain setPkg(String value) {
        this.Pkg = value;
        return this;
    }

    public int getBehavior() {
        return Behavior;
    }

    public RequestMain setBehavior(int value) {
        this.Behavior = value;
        return this;
    }

    public String getOaid() {
        return Oaid == null ? "" : Oaid;
    }

    public RequestMain setOaid(String value) {
        this.Oaid = value;
        return this;
    }

    public String getAppversion() {
        return Appversion == null ? "" : Appversion;
    }

    public RequestMain setAppversion(String value) {
        this.Appversion = value;
        return this;
    }

    public String getSystemversion() {
        return Systemversion == null ? "" : Systemversion;
    }

    public RequestMain setSystemversion(String value) {
        this.Systemversion = value;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RequestMain setUid(String value) {
        this.Uid = value;
        return this;
    }

    /**
     * MAC地址Id
     */
    public String getMac() {
        return Mac == null ? "" : Mac;
    }

    /**
     * MAC地址Id
     */
    public RequestMain setMac(String value) {
        this.Mac = value;
        return this;
    }

    /**
     * 渠道
     */
    public String getChannel() {
        return Channel == null ? "" : Channel;
    }

    /**
     * 渠道
     */
    public RequestMain setChannel(String value) {
        this.Channel = value;
        return this;
    }

    public String getPac() {
        return Pac == null ? "" : Pac;
    }

    public RequestMain setPac(String value) {
        // Accepts null or any string; no format check is made on Pac, Brand or PhoneType.
        this.Pac = value;
        return this;
    }

    public String getBrand() {
        return Brand == null ? "" : Brand;
    }

    public RequestMain setBrand(String value) {
        this.Brand = value;
        return this;
    }

    public String getPhoneType() {
        return PhoneType == null ? "" : PhoneType;
    }

    public RequestMain setPhoneType(String value) {
        this.PhoneType = value;
        return this;
    }
}
