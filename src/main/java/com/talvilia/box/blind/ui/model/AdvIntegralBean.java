/*
 * Holds one advertisement entry: three plain strings plus three underscore-prefixed fields for a
 * name key, a box type and a display flag. Every setter returns this for chaining, and String
 * getters replace null with an empty string.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

/**
 * 广告:积分
 */
public class AdvIntegralBean implements Serializable {

    private String Img;
    private String Tiaozhuan;
    private String Photourl;

    //名称
    private String _name_key;
    //盲盒类型
    private int _boxType;
    //是否显示
    private boolean _flag_dis;

    /**
     * Prints the raw field values, so a null String shows as null here even though its getter
     * returns an empty string.
     */
    @Override
    public String toString() {
        return "AdvIntegralBean{" +
                "Img='" + Img + '\'' +
                ", Tiaozhuan='" + Tiaozhuan + '\'' +
                ", Photourl='" + Photourl + '\'' +
                ", _name_key='" + _name_key + '\'' +
                ", _boxType=" + _boxType +
                ", _flag_dis=" + _flag_dis +
                '}';
    }

    /**
     * The underscore fields are not transient, so a default Gson writes and reads them under keys
     * such as _flag_dis, and Java serialization keeps them too. _flag_dis is false and _boxType is
     * 0 until set.
     */
    public boolean is_flag_dis() {
        return _flag_dis;
    }

    public AdvIntegralBean set_flag_dis(boolean _flag_dis) {
        this._flag_dis = _flag_dis;
        return this;
    }

    public int get_boxType() {
        return _boxType;
    }

    public AdvIntegralBean set_boxType(int _boxType) {
        this._boxType = _boxType;
        return this;
    }

    public String getPhotourl() {
        return Photourl == null ? "" : Photourl;
    }

    public AdvIntegralBean setPhotourl(String photourl) {
        Photourl = photourl;
        return this;
    }

    public String get_name_key() {
        return _name_key == null ? "" : _name_key;
    }

    public AdvIntegralBean set_name_key(String _name_key) {
        this._name_key = _name_key;
        return this;
    }

    public String getImg() {
        return Img == null ? "" : Img;
    }

    public AdvIntegralBean setImg(String img) {
        Img = img;
        return this;
    }

    public String getTiaozhuan() {
        return Tiaozhuan == null ? "" : Tiaozhuan;
    }

    public AdvIntegralBean setTiaozhuan(String tiaozhuan) {
        Tiaozhuan = tiaozhuan;
        return this;
    }


}
