/*
 * Carries one coupon: its own fields (title, limits, amounts, type codes and times) plus selection
 * and purchase state in the underscore-prefixed fields. The coupon fields sit behind chained
 * setters and null-safe String getters. _money, _boxType, _isBlock and _buyCount are public and
 * can be read or written directly. _flag is private and is reached only through is_flag and
 * set_flag. toString prints every field.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

/**
 * 优惠券相关信息类
 */

public class CouponBean implements Serializable {
    private String Title;    //标题
    private String Txt;      //说明
    private int Id;          //本活动id
    private String Uid;      //用户id
    /**
     * Propid being 0 or non-zero selects between the two coupon kinds named in its comment. This
     * class only stores the value and does not check it against Boxtype or Boxname.
     */
    private int Propid;      //道具id  0：普通优惠券（自由限制方式），其他：固定盲盒类型
    private int Createt;     //发券时间
    private int Endt;        //过期时间
    private int State;       //状态
    private int Uset;        //使用时间
    private int Boxtype;     //固定盲盒类型
    /**
     * Quotagold and Quota are separate int amounts, one per currency. Nothing here converts
     * between them, so the ratio given in the comment is not applied by this class.
     */
    private int Quotagold;   //抵扣数量，数字币（道具币有1积分币=5道具币=1盲币）
    private int Quota;       //抵扣数量，盲币（抵扣数量, 单位分）

    private int Style1;      //优惠券类型，1:盲币  2:积分(美物) 3:抽奖次数
    private int Style2;      //优惠券类型，0：默认   1：中奖率提高券

    private int Minpay;     //最小付款金额，0无限制（单位分）
    /**
     * _buyCount is public and also has get_buyCount and set_buyCount. Both paths touch the same
     * field, so a direct write is seen by the getter.
     */
    public int _buyCount;    //需要购买的件数

    public int get_buyCount() {
        return _buyCount;
    }

    public CouponBean set_buyCount(int buyCount) {
        _buyCount = buyCount;
        return this;
    }

    /**
     * Reads the fields directly instead of through the getters. An unset Title, Txt, Uid or
     * Boxname therefore prints as null here, not as an empty string, and unset numbers print as 0.
     */
    @Override
    public String toString() {
        return "CouponBean{" +
                "Title='" + Title + '\'' +
                ", txt='" + Txt + '\'' +
                ", Id=" + Id +
                ", Uid='" + Uid + '\'' +
                ", Propid=" + Propid +
                ", Createt=" + Createt +
                ", Endt=" + Endt +
                ", State=" + State +
                ", Uset=" + Uset +
                ", Boxtype=" + Boxtype +
                ", Quotagold=" + Quotagold +
                ", Quota=" + Quota +
                ", Boxname='" + Boxname + '\'' +
                ", Minpay=" + Minpay +
                ", Minpaygold=" + Minpaygold +
                ", Style1=" + Style1 +
                ", Style2=" + Style2 +
                ", _flag=" + _flag +
                ", _money=" + _money +
                ", _boxType=" + _boxType +
                ", _isBlock=" + _isBlock +
                ", _buyCount=" + _buyCount +
                '}';
    }

    /**
     * getBoxname returns "" when the field is null, so the "not empty" test in this comment can be
     * made on the getter's result without a null check.
     */
    private String Boxname;  //指定盲盒名称（propid非0）,不为空时为指定盲盒可用券（BoxName）

    private int Minpaygold;  //最小付款金额，美物币支付时才有的最小值 0无限制（单位分）

    private boolean _flag;              //是否被选中了
    /**
     * _money is a long, wider than the int amount fields, and stays 0 until it is assigned.
     */
    public long _money;                 //将该优惠券抵扣后，对应的金额
    /**
     * _boxType is initialised to 0, which its comment gives as the case where the current box has
     * this coupon selected, so a new coupon starts in that case.
     */
    public int _boxType = 0;            //0代表当前盲盒选中了优惠券，其他代表购买后匹配盲盒状态是否对应优惠券使用
    public int _isBlock = 0;            //当前优惠券防刷是否已经被占用

    public String getBoxname() {
        return Boxname==null?"":Boxname;
    }

    public CouponBean setBoxname(String boxname) {
        Boxname = boxname;
        return this;
    }

    public String getTxt() {
        return Txt==null?"":Txt;
    }

    public CouponBean setTxt(String txt) {
        Txt = txt;
        return this;
    }

    public int getMinpay() {
        return Minpay;
    }

    public int getStyle1() {
        return Style1;
    }

    public CouponBean setStyle1(int style1) {
        Style1 = style1;
        return this;
    }

    public int getStyle2() {
        return Style2;
    }

    public CouponBean setStyle2(int style2) {
        Style2 = style2;
        return this;
    }

    public CouponBean setMinpay(int minpay) {
        Minpay = minpay;
        return this;
    }

    public int getMinpaygold() {
        return Minpaygold;
    }

    public CouponBean setMinpaygold(int minpaygold) {
        Minpaygold = minpaygold;
        return this;
    }

    public boolean is_flag() {
        return _flag;
    }

    public CouponBean set_flag(boolean flag) {
        _flag = flag;
        return this;
    }

    public String getTitle() {
        return Title==null?"":Title;
    }

    public CouponBean setTitle(String title) {
        Title = title;
        return this;
    }

    public int getId() {
        return Id;
    }

    public CouponBean setId(int id) {
        Id = id;
        return this;
    }

    public String getUid() {
        return Uid==null?"":Uid;
    }

    public CouponBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public int getPropid() {
        return Propid;
    }

    public CouponBean setPropid(int propid) {
        Propid = propid;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public CouponBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }

    public int getEndt() {
        return Endt;
    }

    public CouponBean setEndt(int endt) {
        Endt = endt;
        return this;
    }

    public int getState() {
        return State;
    }

    public CouponBean setState(int state) {
        State = state;
        return this;
    }

    public int getUset() {
        return Uset;
    }

    public CouponBean setUset(int uset) {
        Uset = uset;
        return this;
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public CouponBean setBoxtype(int boxtype) {
        Boxtype = boxtype;
        return this;
    }

    public int getQuotagold() {
        return Quotagold;
    }

    public CouponBean setQuotagold(int quotagold) {
        Quotagold = quotagold;
        return this;
    }

    public int getQuota() {
        return Quota;
    }

    public CouponBean setQuota(int quota) {
        Quota = quota;
        return this;
    }
}
