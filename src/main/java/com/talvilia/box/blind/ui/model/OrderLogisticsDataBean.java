/*
 * Holds nine String fields, among them time, ftime, status, statuscode and four area fields, all
 * kept as text rather than as parsed numbers or dates. Each getter returns "" in place of null,
 * and each setter returns this for chaining.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class OrderLogisticsDataBean implements Serializable {
    private String context;
    /**
     * time and ftime are separate, unparsed strings, and nothing here keeps them consistent with
     * each other.
     */
    private String time;
    private String ftime;
    private String status;
    /**
     * statuscode is text, so checks against it must compare strings with equals rather than
     * numbers; getStatuscode gives "" when no code was set.
     */
    private String statuscode;
    private String areacode;
    private String areaname;
    private String areacenter;
    private String areapin_yin;

    public String getContext() {
        // Because context is never returned as null, reading its length or content on an entry
        // that was never filled gives an empty text instead of failing.
        return context == null ? "" : context;
    }

    public OrderLogisticsDataBean setContext(String context) {
        this.context = context;
        return this;
    }

    public String getTime() {
        return time == null ? "" : time;
    }

    public OrderLogisticsDataBean setTime(String time) {
        this.time = time;
        return this;
    }

    public String getFtime() {
        return ftime == null ? "" : ftime;
    }

    public OrderLogisticsDataBean setFtime(String ftime) {
        this.ftime = ftime;
        return this;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public OrderLogisticsDataBean setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getStatuscode() {
        return statuscode == null ? "" : statuscode;
    }

    public OrderLogisticsDataBean setStatuscode(String statuscode) {
        this.statuscode = statuscode;
        return this;
    }

    public String getAreacode() {
        return areacode == null ? "" : areacode;
    }

    public OrderLogisticsDataBean setAreacode(String areacode) {
        this.areacode = areacode;
        return this;
    }

    public String getAreaname() {
        return areaname == null ? "" : areaname;
    }

    public OrderLogisticsDataBean setAreaname(String areaname) {
        this.areaname = areaname;
        return this;
    }

    public String getAreacenter() {
        return areacenter == null ? "" : areacenter;
    }

    public OrderLogisticsDataBean setAreacenter(String areacenter) {
        this.areacenter = areacenter;
        return this;
    }

    public String getAreapin_yin() {
        return areapin_yin == null ? "" : areapin_yin;
    }

    public OrderLogisticsDataBean setAreapin_yin(String areapin_yin) {
        this.areapin_yin = areapin_yin;
        return this;
    }
}
