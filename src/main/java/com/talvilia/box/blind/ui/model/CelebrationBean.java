/*
 * Holds one box type's prize pool summary as parsed values: overall and per-pool totals and
 * remainders, an Off mode code, money amounts, and a list of image entries of the static nested
 * ZpimgsBean type. Every count is stored exactly as supplied; nothing here adds, subtracts or
 * checks the counts against each other.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CelebrationBean implements Serializable {

    //盲盒类型
    private int Boxtype;
    //盲盒图片
    private String Boximg;
    //0表示不可以查看分享中奖信息，1表示5%概率全局返回中奖信息，2表示中奖概率低于10%时全局返回中奖信息
    private int Off;
    //全局剩余奖品 (总剩余)
    private int Shengyu;
    //全局总数 (总)
    private int Zongshu;
    //主题库总奖品
    private int Zpzongshu;
    //主题库剩余奖品
    private int Zpshengyu;
    //盲盒剩余库存商品
    private int Gzshengyu;
    //类型盲盒主题库剩余商品(Gzshengyu-Hjshengyu-Xyshengyu-Goodscount=Ptshengyu)
    private int Hjshengyu;
    //盲盒指定商品
    private int Xyshengyu;
    //盲盒普通商品
    private int Ptshengyu;
    //必出金额
    private int Money;
    /**
     * The ZpimgsBean entries implement Serializable themselves, so Java serialization of this bean
     * can write the list without failing on its elements.
     */
    private List<ZpimgsBean> Zpimgs;
    private int Moneyten;
    private int Moneyone;


    public int getMoneyone() {
        return Moneyone;
    }

    public CelebrationBean setMoneyone(int moneyone) {
        Moneyone = moneyone;
        return this;
    }

    public int getMoneyten() {
        return Moneyten;
    }

    public CelebrationBean setMoneyten(int moneyten) {
        Moneyten = moneyten;
        return this;
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public CelebrationBean setBoxtype(int boxtype) {
        Boxtype = boxtype;
        return this;
    }

    public String getBoximg() {
        return Boximg == null ? "" : Boximg;
    }

    public CelebrationBean setBoximg(String boximg) {
        Boximg = boximg;
        return this;
    }

    /**
     * Returns the stored code without validation. A value other than those listed on the field
     * passes through, and an absent value reads 0, the same as an explicit 0.
     */
    public int getOff() {
        return Off;
    }

    public CelebrationBean setOff(int off) {
        Off = off;
        return this;
    }

    public int getShengyu() {
        return Shengyu;
    }

    public CelebrationBean setShengyu(int shengyu) {
        Shengyu = shengyu;
        return this;
    }

    public int getZongshu() {
        return Zongshu;
    }

    public CelebrationBean setZongshu(int zongshu) {
        Zongshu = zongshu;
        return this;
    }

    public int getZpzongshu() {
        return Zpzongshu;
    }

    public CelebrationBean setZpzongshu(int zpzongshu) {
        Zpzongshu = zpzongshu;
        return this;
    }

    public int getZpshengyu() {
        return Zpshengyu;
    }

    public CelebrationBean setZpshengyu(int zpshengyu) {
        Zpshengyu = zpshengyu;
        return this;
    }

    public int getGzshengyu() {
        return Gzshengyu;
    }

    public CelebrationBean setGzshengyu(int gzshengyu) {
        Gzshengyu = gzshengyu;
        return this;
    }

    public int getHjshengyu() {
        return Hjshengyu;
    }

    public CelebrationBean setHjshengyu(int hjshengyu) {
        Hjshengyu = hjshengyu;
        return this;
    }

    public int getXyshengyu() {
        return Xyshengyu;
    }

    public CelebrationBean setXyshengyu(int xyshengyu) {
        Xyshengyu = xyshengyu;
        return this;
    }

    /**
     * Ptshengyu is stored, not derived: the subtraction described on Hjshengyu is not applied
     * here. It holds whatever the data sent, even when the other counts do not add up to it.
     */
    public int getPtshengyu() {
        return Ptshengyu;
    }

    public CelebrationBean setPtshengyu(int ptshengyu) {
        Ptshengyu = ptshengyu;
        return this;
    }

    public int getMoney() {
        return Money;
    }

    public CelebrationBean setMoney(int money) {
        Money = money;
        return this;
    }

    /**
     * A null list yields a new empty list that is not stored, so adding to it changes nothing
     * here; use setZpimgs to attach entries.
     */
    public List<ZpimgsBean> getZpimgs() {
        return Zpimgs == null ? new ArrayList<>() : Zpimgs;
    }

    public CelebrationBean setZpimgs(List<ZpimgsBean> zpimgs) {
        Zpimgs = zpimgs;
        return this;
    }


    /**
     * Being static, entries exist without any enclosing CelebrationBean, and Gson can construct
     * them directly from array elements.
     */
    public static class ZpimgsBean implements Serializable {

        private int Price;
        private int Id;
        private String Img;
        private int Geted;


        public int getPrice() {
            return Price;
        }

        public ZpimgsBean setPrice(int price) {
            Price = price;
            return this;
        }

        public int getId() {
            return Id;
        }

        public ZpimgsBean setId(int id) {
            Id = id;
            return this;
        }

        public String getImg() {
            return Img == null ? "" : Img;
        }

        public ZpimgsBean setImg(String img) {
            Img = img;
            return this;
        }

        /**
         * Geted is an int that reads 0 when absent; this class gives its values no meaning.
         */
        public int getGeted() {
            return Geted;
        }

        public ZpimgsBean setGeted(int geted) {
            Geted = geted;
            return this;
        }
    }
}
