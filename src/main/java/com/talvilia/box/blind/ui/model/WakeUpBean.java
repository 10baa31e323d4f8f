/*
 * Holds the strings bancheid, xyx_ptid, title, surl, yqm, channel and Ouid, plus an int Boxtype.
 * Setters return this for chaining, and getters turn a null string into "". toString lists all
 * eight fields.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class WakeUpBean implements Serializable {
    private String bancheid;
    private String xyx_ptid;
    private String title;
    private String surl;
    private String yqm;
    private String channel;
    private String Ouid;
    /**
     * Boxtype is the only int field. When unset it reads 0 and prints as Boxtype=0.
     */
    private int Boxtype;

    @Override
    public String toString() {
        // Concatenates the raw fields, so an unset string prints as null here while its getter
        // returns "". The order differs from the declaration order, with yqm, channel and Ouid
        // before title. The "'" literal on the first field and the '\'' char elsewhere both append
        // a single quote, so every string field is quoted the same way.
        return "WakeUpBean{" +
                "bancheid='" + bancheid + "'" +
                ", yqm='" + yqm + '\'' +
                ", channel='" + channel + '\'' +
                ", Ouid='" + Ouid + '\'' +
                ", title='" + title + '\'' +
                ", surl='" + surl + '\'' +
                ", xyx_ptid='" + xyx_ptid + '\'' +
                ", Boxtype=" + Boxtype +
                '}';
    }

    public String getBancheid() {
        return bancheid == null ? "" : bancheid;
    }

    public WakeUpBean setBancheid(String bancheid) {
        this.bancheid = bancheid;
        return this;
    }

    public String getXyx_ptid() {
        return xyx_ptid == null ? "" : xyx_ptid;
    }

    public WakeUpBean setXyx_ptid(String xyx_ptid) {
        this.xyx_ptid = xyx_ptid;
        return this;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public WakeUpBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSurl() {
        return surl == null ? "" : surl;
    }

    public WakeUpBean setSurl(String surl) {
        this.surl = surl;
        return this;
    }

    public String getYqm() {
        return yqm == null ? "" : yqm;
    }

    public WakeUpBean setYqm(String yqm) {
        this.yqm = yqm;
        return this;
    }

    public String getChannel() {
        return channel == null ? "" : channel;
    }

    public WakeUpBean setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getOuid() {
        return Ouid == null ? "" : Ouid;
    }

    public WakeUpBean setOuid(String ouid) {
        Ouid = ouid;
        return this;
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public WakeUpBean setBoxtype(int boxtype) {
        Boxtype = boxtype;
        return this;
    }
}
