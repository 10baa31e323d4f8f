/*
 * Serializable holder for one WeChat payment order, filled through chained setters that each
 * return this. WeChatPayForUtil copies partnerId, ok, nonceStr, timeStamp and sign into a PayReq
 * and passes the whole bean to JsonManager.beanToJson for its extData. Every String getter returns
 * "" in place of null, and int fields default to 0.
 */
package com.talvilia.box.blind.wxpay;

import com.talvilia.box.blind.ui.model.MangHeBoxBean;

import java.io.Serializable;

public class WxPayBean implements Serializable {

    /**
     * Used as the prepay id of the payment request.
     */
    private String ok;
    private String msg;
    private String nonceStr;
    private String dealno;
    private String partnerId;
    /**
     * Held as an int and turned into a string only when the PayReq is built.
     */
    private int timeStamp;
    private String sign;
    private int style;
    private int buyStyle;
    private int type;
    private String version;
    private String mark;
    private String wxdealno;
    private int buyCount;
    /**
     * Package-private unlike the other fields, so same-package code can read it directly as well
     * as through getBoxBean.
     */
    MangHeBoxBean boxBean;
    private int buyTickid;
    public int getBuyStyle() {
        return buyStyle;
    }

    /**
     * Returns this so calls can be chained while building the bean.
     */
    public WxPayBean setBuyStyle(int buyStyle) {
        this.buyStyle = buyStyle;
        return this;
    }

    public MangHeBoxBean getBoxBean() {
        return boxBean;
    }

    public WxPayBean setBoxBean(MangHeBoxBean boxBean) {
        this.boxBean = boxBean;
        return this;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public WxPayBean setBuyCount(int buyCount) {
        this.buyCount = buyCount;
        return this;
    }

    public int getBuyTickid() {
        return buyTickid;
    }

    public WxPayBean setBuyTickid(int buyTickid) {
        this.buyTickid = buyTickid;
        return this;
    }

    public int getType() {
        return type;
    }

    public WxPayBean setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Maps null to an empty string for the caller; the stored field itself stays null.
     */
    public String getVersion() {
        if(version == null){
            return "";
        }
        return version;
    }

    public WxPayBean setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getMark() {
        if(mark == null){
            return "";
        }
        return mark;
    }

    public WxPayBean setMark(String mark) {
        this.mark = mark;
        return this;
    }

    public String getWxdealno() {
        if(wxdealno == null){
            return "";
        }
        return wxdealno;
    }

    public WxPayBean setWxdealno(String wxdealno) {
        this.wxdealno = wxdealno;
        return this;
    }

    public String getMsg() {
        if(msg == null){
            return "";
        }
        return msg;
    }

    public WxPayBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public int getStyle() {
        return style;
    }

    public WxPayBean setStyle(int style) {
        this.style = style;
        return this;
    }

    public String getDealno() {
        if(dealno == null){
            return "";
        }
        return dealno;
    }

    public WxPayBean setDealno(String dealno) {
        this.dealno = dealno;
        return this;
    }

    public String getNonceStr() {
        if(nonceStr == null){
            return "";
        }
        return nonceStr;
    }

    public WxPayBean setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
        return this;
    }

    /**
     * Yields "" when unset, so the PayReq then gets an empty prepay id rather than null.
     */
    public String getOk() {
        if(ok == null){
            return "";
        }
        return ok;
    }

    public WxPayBean setOk(String ok) {
        this.ok = ok;
        return this;
    }

    public String getPartnerId() {

        if(partnerId == null){
            return "";
        }
        return partnerId;
    }

    public WxPayBean setPartnerId(String partnerId) {
        this.partnerId = partnerId;
        return this;
    }

    public String getSign() {
        if(sign == null){
            return "";
        }
        return sign;
    }

    public WxPayBean setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    /**
     * The parameter name differs in case from the field; the assignment still targets timeStamp
     * through this.
     */
    public WxPayBean setTimeStamp(int timestamp) {
        this.timeStamp = timestamp;
        return this;
    }
}
