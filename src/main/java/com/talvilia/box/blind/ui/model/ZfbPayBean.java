/*
 * Carries the data for one purchase in a serializable holder: an ok string, two dealno strings, a
 * version string, the MangHeBoxBean being bought, and int codes for type, style, count, ticket
 * choice and panel. Each setter assigns its field and returns this, so a caller can build the bean
 * in one chained expression. The String getters map null to an empty string, while getBoxBean can
 * return null and the int getters return 0 until set.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class ZfbPayBean implements Serializable {

                    private String ok;
                    /**
                     * The comments on type and style list no meaning for 0, yet 0 is what both
                     * hold until their setters run.
                     */
                    private int type;//1付款2礼物
                    private int style;//状态1用户支付2异常
                    private String dealno;
                    private String zfbdealno;
                    private String version;

                    /**
                     * boxBean has package access, so classes in this package can assign it without
                     * setBoxBean; it stays null unless assigned.
                     */
                    MangHeBoxBean boxBean;
                    private int buyCount;//购买的个数
                    private int buyTickid;//当前选择券的数量的id
                    /**
                     * Because ints default to 0, a bean whose buyStyle was never set reads as the
                     * 0 case in the comment beside it.
                     */
                    private int buyStyle;//0普通 1 支付宝面板 2 微信面板

                    /**
                     * Returns "" for null, so a caller testing for emptiness treats an unset value
                     * and an empty one alike.
                     */
                    public String getOk() {
                                        return ok == null ? "" : ok;
                    }

                    public ZfbPayBean setOk(String ok) {
                                        this.ok = ok;
                                        return this;
                    }

                    public int getType() {
                                        return type;
                    }

                    public ZfbPayBean setType(int type) {
                                        this.type = type;
                                        return this;
                    }

                    public int getStyle() {
                                        return style;
                    }

                    public ZfbPayBean setStyle(int style) {
                                        this.style = style;
                                        return this;
                    }

                    public String getDealno() {
                                        return dealno == null ? "" : dealno;
                    }

                    public ZfbPayBean setDealno(String dealno) {
                                        this.dealno = dealno;
                                        return this;
                    }

                    /**
                     * dealno and zfbdealno are stored side by side; nothing here ties one value to
                     * the other.
                     */
                    public String getZfbdealno() {
                                        return zfbdealno == null ? "" : zfbdealno;
                    }

                    public ZfbPayBean setZfbdealno(String zfbdealno) {
                                        this.zfbdealno = zfbdealno;
                                        return this;
                    }

                    public String getVersion() {
                                        return version == null ? "" : version;
                    }

                    public ZfbPayBean setVersion(String version) {
                                        this.version = version;
                                        return this;
                    }

                    public MangHeBoxBean getBoxBean() {
                                        return boxBean;
                    }

                    public ZfbPayBean setBoxBean(MangHeBoxBean boxBean) {
                                        this.boxBean = boxBean;
                                        return this;
                    }

                    public int getBuyCount() {
                                        return buyCount;
                    }

                    /**
                     * No range check: zero or negative counts are stored as given.
                     */
                    public ZfbPayBean setBuyCount(int buyCount) {
                                        this.buyCount = buyCount;
                                        return this;
                    }

                    public int getBuyTickid() {
                                        return buyTickid;
                    }

                    public ZfbPayBean setBuyTickid(int buyTickid) {
                                        this.buyTickid = buyTickid;
                                        return this;
                    }

                    public int getBuyStyle() {
                                        return buyStyle;
                    }

                    public ZfbPayBean setBuyStyle(int buyStyle) {
                                        this.buyStyle = buyStyle;
                                        return this;
                    }

                    /**
                     * The explicit no-argument constructor leaves every field at its default of
                     * null or 0.
                     */
                    public ZfbPayBean() {
                    }

}
