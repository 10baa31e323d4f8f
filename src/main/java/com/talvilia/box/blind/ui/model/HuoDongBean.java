/*
 * Describes one promotion: start and end times, a coupon id, three type codes, a claimed flag, and
 * the coupon's details in a nested TicketinfoBean. Setters on both classes return this for
 * chaining. TicketinfoBean's String getters return "" for null, while getTicketinfo returns the
 * nested object as stored, so it may be null.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

/**
 * 活动相关
 */

public class HuoDongBean implements Serializable {
    private int Starttime;      //活动开始时间
    private int Endtime;        //活动结束时间
    private int Ticketid;       //优惠券ID
    /**
     * Style, Style1 and Style2 are three separate codes with no link enforced between them, and
     * their setters store any int.
     */
    private int Style;          //盲盒类型 1:盲币  2:积分(美物) 3:抽奖次数
    private int Style1;          //回传盲盒类型种类（盲币or积分or抽奖次数）
    private int Style2;          //回传盲盒类型种类（中奖率提高券）
    /**
     * Geted reads 0 until it is set, which its comment lists as the unclaimed case.
     */
    private int Geted;          //0:未领取  1:已领取
    private TicketinfoBean Ticketinfo;

    public int getStarttime() {
        return Starttime;
    }

    public HuoDongBean setStarttime(int starttime) {
        Starttime = starttime;
        return this;
    }

    public int getEndtime() {
        return Endtime;
    }

    public HuoDongBean setEndtime(int endtime) {
        Endtime = endtime;
        return this;
    }

    public int getTicketid() {
        return Ticketid;
    }

    public HuoDongBean setTicketid(int ticketid) {
        Ticketid = ticketid;
        return this;
    }

    public int getStyle1() {
        return Style1;
    }

    public HuoDongBean setStyle1(int style1) {
        Style1 = style1;
        return this;
    }

    public int getStyle2() {
        return Style2;
    }

    public HuoDongBean setStyle2(int style2) {
        Style2 = style2;
        return this;
    }

    public TicketinfoBean getTicketinfo() {
        return Ticketinfo;
    }

    public HuoDongBean setTicketinfo(TicketinfoBean ticketinfo) {
        Ticketinfo = ticketinfo;
        return this;
    }

    public int getStyle() {
        return Style;
    }

    public HuoDongBean setStyle(int style) {
        Style = style;
        return this;
    }

    public int getGeted() {
        return Geted;
    }

    public HuoDongBean setGeted(int geted) {
        Geted = geted;
        return this;
    }

    /**
     * TicketinfoBean is a non-static inner class, so every instance holds a hidden reference to
     * its enclosing HuoDongBean. It can only be built from an outer instance (outer.new
     * TicketinfoBean()). Serializing it also serializes that outer bean, so HuoDongBean itself
     * must stay Serializable.
     */
    public class TicketinfoBean implements Serializable {
        private int Id;             //优惠券id
        /**
         * Activetime is an int like Starttime and Endtime, so all three values must fit in 32
         * bits.
         */
        private int Activetime;     //优惠券到期时间
        /**
         * This Boxtype adds 0 as a no-limit code, unlike the other Boxtype fields. Here 0 is a
         * real value and not only the unset default.
         */
        private int Boxtype;        //1常规 2隐藏 3日租 0不限
        private int Quotagold;      //美物币使用额度
        private int Quota;          //抵扣数量，盲币（抵扣数量, 单位分）
        private String Title;       //优惠券名称
        private String Txt;         //详细说明
        /**
         * Minpay and Minpaygold, like Quota and Quotagold, pair one value per currency. This class
         * does not decide which pair applies.
         */
        private int Minpay;         //最小付款金额，0无限制（单位分）
        private int Minpaygold;     //最小付款金额，美物币支付时才有的最小值 0无限制（单位分）

        public int getId() {
            return Id;
        }

        public TicketinfoBean setId(int id) {
            Id = id;
            return this;
        }

        public int getActivetime() {
            return Activetime;
        }

        public TicketinfoBean setActivetime(int activetime) {
            Activetime = activetime;
            return this;
        }

        public int getBoxtype() {
            return Boxtype;
        }

        public TicketinfoBean setBoxtype(int boxtype) {
            Boxtype = boxtype;
            return this;
        }

        public int getQuotagold() {
            return Quotagold;
        }

        public TicketinfoBean setQuotagold(int quotagold) {
            Quotagold = quotagold;
            return this;
        }

        public int getQuota() {
            return Quota;
        }

        public TicketinfoBean setQuota(int quota) {
            Quota = quota;
            return this;
        }

        public String getTitle() {
            return Title==null?"":Title;
        }

        public TicketinfoBean setTitle(String title) {
            Title = title;
            return this;
        }

        public String getTxt() {
            return Txt==null?"":Txt;
        }

        public TicketinfoBean setTxt(String txt) {
            Txt = txt;
            return this;
        }

        public int getMinpay() {
            return Minpay;
        }

        public TicketinfoBean setMinpay(int minpay) {
            Minpay = minpay;
            return this;
        }

        public int getMinpaygold() {
            return Minpaygold;
        }

        public TicketinfoBean setMinpaygold(int minpaygold) {
            Minpaygold = minpaygold;
            return this;
        }
    }
}
