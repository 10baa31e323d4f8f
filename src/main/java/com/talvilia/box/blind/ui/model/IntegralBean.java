/*
 * Holds one redeemable item (name, scores, prices, images, stock, sort and time fields) together
 * with purchase-flow state in the underscore-prefixed fields. That state is a nested goods list,
 * the current MangHeBoxBean, a selected flag, a price, a buy count and an id String. All setters
 * return this for chaining. String getters map null to "", and the three list getters map null to
 * a new empty list, so callers can iterate without null checks.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IntegralBean implements Serializable {
    private int Id;
    private String Name;
    private int Score;
    private int Oldscore;
    private ArrayList<String> Image;
    private int Sort;
    private String Explain;
    private int State;
    private int Stock;
    private int Tag;
    private int Startt;
    private int Endtime;

    private String Imageout;    //美物发货图片
    private ArrayList<String> Detail;   //美物详情图片
    /**
     * Buynum and Stock are separate ints. This class neither compares them nor decrements either
     * one.
     */
    private int Buynum;         //20单可购买数
    private int Goodstype;     //商品种类
    private int Oldprice;       //商品原价
    /**
     * _goodsList holds further IntegralBean objects, so one bean can stand for a group of items,
     * and nothing here limits how deep that nesting goes.
     */
    private List<IntegralBean> _goodsList;      //商品列表
    /**
     * get_mhbox returns _mhbox as stored, so unlike the lists and Strings it can be null.
     */
    private MangHeBoxBean _mhbox;               //当前的盲盒
    private boolean _flag;               //是否被选中
    /**
     * _price and _buyCount are plain ints. No method here multiplies or checks them, so this class
     * holds no total.
     */
    private int _price;                         //支付的金额
    private int _buyCount;                          //本次盲盒购买的次数
    private String _xyxId;                          //获取洗衣液的id

    public String get_xyxId() {
        return _xyxId==null?"":_xyxId;
    }

    public IntegralBean set_xyxId(String xyxId) {
        _xyxId = xyxId;
        return this;
    }

    public int getBuynum() {
        return Buynum;
    }

    public IntegralBean setBuynum(int buynum) {
        Buynum = buynum;
        return this;
    }

    public int getGoodstype() {
        return Goodstype;
    }

    public IntegralBean setGoodstype(int goodstype) {
        Goodstype = goodstype;
        return this;
    }

    public int getOldprice() {
        return Oldprice;
    }

    public IntegralBean setOldprice(int oldprice) {
        Oldprice = oldprice;
        return this;
    }

    public List<IntegralBean> get_goodsList() {
        // When _goodsList is null this returns a fresh empty list that is not stored, so items
        // added to the result are not kept. Only a list passed to set_goodsList keeps changes, and
        // that list object is then shared by the caller and the bean.
        return _goodsList==null?new ArrayList<>():_goodsList;
    }

    public IntegralBean set_goodsList(List<IntegralBean> goodsList) {
        _goodsList = goodsList;
        return this;
    }

    public MangHeBoxBean get_mhbox() {
        return _mhbox;
    }

    public IntegralBean set_mhbox(MangHeBoxBean mhbox) {
        _mhbox = mhbox;
        return this;
    }

    public boolean is_flag() {
        return _flag;
    }

    public IntegralBean set_flag(boolean flag) {
        _flag = flag;
        return this;
    }

    public int get_price() {
        return _price;
    }

    public IntegralBean set_price(int price) {
        _price = price;
        return this;
    }

    public int get_buyCount() {
        return _buyCount;
    }

    public IntegralBean set_buyCount(int buyCount) {
        _buyCount = buyCount;
        return this;
    }

    public ArrayList<String> getDetail() {
        // Uses the same null rule as get_goodsList. With Detail unset, each call builds a new
        // empty list, so two calls return different objects.
        return Detail==null?new ArrayList<>():Detail;
    }

    public IntegralBean setDetail(ArrayList<String> detail) {
        Detail = detail;
        return this;
    }

    public String getImageout() {
        return Imageout==null?"":Imageout;
    }

    public IntegralBean setImageout(String imageout) {
        Imageout = imageout;
        return this;
    }

    public int getId() {
        return Id;
    }

    public IntegralBean setId(int id) {
        Id = id;
        return this;
    }

    public String getName() {
        return Name==null?"":Name;
    }

    public IntegralBean setName(String name) {
        Name = name;
        return this;
    }

    public int getScore() {
        return Score;
    }

    public IntegralBean setScore(int score) {
        Score = score;
        return this;
    }

    public int getOldscore() {
        return Oldscore;
    }

    public IntegralBean setOldscore(int oldscore) {
        Oldscore = oldscore;
        return this;
    }

    public int getSort() {
        return Sort;
    }

    public IntegralBean setSort(int sort) {
        Sort = sort;
        return this;
    }

    public String getExplain() {
        return Explain==null?"":Explain;
    }

    public IntegralBean setExplain(String explain) {
        Explain = explain;
        return this;
    }

    public int getState() {
        return State;
    }

    public IntegralBean setState(int state) {
        State = state;
        return this;
    }

    public int getStock() {
        return Stock;
    }

    public IntegralBean setStock(int stock) {
        Stock = stock;
        return this;
    }

    public int getTag() {
        return Tag;
    }

    public IntegralBean setTag(int tag) {
        Tag = tag;
        return this;
    }

    public int getStartt() {
        return Startt;
    }

    public IntegralBean setStartt(int startt) {
        Startt = startt;
        return this;
    }

    public int getEndtime() {
        return Endtime;
    }

    public IntegralBean setEndtime(int endtime) {
        Endtime = endtime;
        return this;
    }

    public ArrayList<String> getImage() {
        // Image follows the same rule. A list passed to setImage is stored by reference, so later
        // edits made through the caller's list show up here.
        return Image==null?new ArrayList<>():Image;
    }

    public IntegralBean setImage(ArrayList<String> image) {
        Image = image;
        return this;
    }

}
