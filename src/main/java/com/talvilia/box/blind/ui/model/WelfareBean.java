/*
 * Groups a CabinetBean, a per-user WelfareRecordBean, an AdvIntegralBean and several int times,
 * counts and prices into one serializable holder. Each setter assigns its field and returns this,
 * so a caller can fill the bean in one chained expression. Unlike the other beans in this package,
 * no getter here substitutes a default: object getters return null and int getters return 0 until
 * a value is set. The nested WelfareRecordBean follows the same chained-setter pattern for its own
 * fields, and its setters return the record rather than the outer bean.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class WelfareBean implements Serializable {

                    private CabinetBean box;//新人福利盒子
                    private int now;//当前时间
                    private WelfareRecordBean userOnSaleBoxRecord;
                    private int actime;//开启时活动时间
                    private int count;//福利盒子开启次数
                    /**
                     * oldprice and price are independent ints; nothing here keeps price below
                     * oldprice or computes a discount from the two.
                     */
                    private int oldprice;//VIP盒子原价
                    private int price;
                    /**
                     * This saleboxstatetime and the Saleboxstatetime inside WelfareRecordBean are
                     * separate fields, so setting one leaves the other unchanged.
                     */
                    private int saleboxstatetime;
                    /**
                     * get_image returns null until set_image is called, so callers must check
                     * before use.
                     */
                    private AdvIntegralBean _image;

                    public AdvIntegralBean get_image() {
                                        return _image;
                    }

                    public WelfareBean set_image(AdvIntegralBean _image) {
                                        this._image = _image;
                                        return this;
                    }

                    public CabinetBean getBox() {
                                        return box;
                    }

                    /**
                     * The box is stored by reference, so later changes to the passed CabinetBean
                     * show through getBox.
                     */
                    public WelfareBean setBox(CabinetBean box) {
                                        this.box = box;
                                        return this;
                    }

                    public int getNow() {
                                        return now;
                    }

                    /**
                     * now and actime are kept as separate ints; any comparison or difference
                     * between them is left to callers.
                     */
                    public WelfareBean setNow(int now) {
                                        this.now = now;
                                        return this;
                    }

                    public WelfareRecordBean getUserOnSaleBoxRecord() {
                                        return userOnSaleBoxRecord;
                    }

                    /**
                     * Passing null clears the record, and getUserOnSaleBoxRecord then returns
                     * null.
                     */
                    public WelfareBean setUserOnSaleBoxRecord(
                        WelfareRecordBean userOnSaleBoxRecord) {
                                        this.userOnSaleBoxRecord = userOnSaleBoxRecord;
                                        return this;
                    }

                    public int getActime() {
                                        return actime;
                    }

                    public WelfareBean setActime(int actime) {
                                        this.actime = actime;
                                        return this;
                    }

                    public int getCount() {
                                        return count;
                    }

                    /**
                     * No bounds check: zero or negative counts are stored as given.
                     */
                    public WelfareBean setCount(int count) {
                                        this.count = count;
                                        return this;
                    }

                    public int getOldprice() {
                                        return oldprice;
                    }

                    public WelfareBean setOldprice(int oldprice) {
                                        this.oldprice = oldprice;
                                        return this;
                    }

                    public int getPrice() {
                                        return price;
                    }

                    public WelfareBean setPrice(int price) {
                                        this.price = price;
                                        return this;
                    }

                    public int getSaleboxstatetime() {
                                        return saleboxstatetime;
                    }

                    public WelfareBean setSaleboxstatetime(int saleboxstatetime) {
                                        this.saleboxstatetime = saleboxstatetime;
                                        return this;
                    }

                    /**
                     * WelfareRecordBean is a non-static inner class, so every instance holds a
                     * reference to an enclosing WelfareBean and can only be created through one,
                     * as in outer.new WelfareRecordBean(). Its int fields stay 0 until their
                     * setters run.
                     */
                    public class WelfareRecordBean implements Serializable{
                                        private int Id;//奖品id
                                        private int Saleboxstatetime;//剩余时间
                                        private int State;//状态
                                        private int Opencount;//盒子开启次数

                                        public int getId() {
                                                            return Id;
                                        }

                                        /**
                                         * Setters return this record, not the enclosing
                                         * WelfareBean, so a chain started here continues on the
                                         * record.
                                         */
                                        public WelfareRecordBean setId(int id) {
                                                            Id = id;
                                                            return this;
                                        }

                                        public int getSaleboxstatetime() {
                                                            return Saleboxstatetime;
                                        }

                                        public WelfareRecordBean setSaleboxstatetime(int saleboxstatetime) {
                                                            Saleboxstatetime = saleboxstatetime;
                                                            return this;
                                        }

                                        public int getState() {
                                                            return State;
                                        }

                                        public WelfareRecordBean setState(int state) {
                                                            State = state;
                                                            return this;
                                        }

                                        public int getOpencount() {
                                                            return Opencount;
                                        }

                                        public WelfareRecordBean setOpencount(int opencount) {
                                                            Opencount = opencount;
                                                            return this;
                                        }
                    }

}
