/*
 * Holds one record made of many String and int fields, a long Daojishi value and three lists of
 * RdblindboxBean, RdticketBean and RdgoodBean entries. Each of those is a small Serializable bean
 * of three ints, ending in Num and Daynum. Every String getter and every list getter replaces null
 * with an empty value, and ints read 0 until set. Every setter, including those of the nested
 * classes, returns this for chaining. toString reads the raw fields, so it can show null where a
 * getter would give "".
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PoolCarBean implements Serializable {

    private String Id;
    private String Txt;
    private String Name;
    /**
     * Checi, Pos, Status, Style, Chestyle and the other int fields have no range checks; their
     * setters keep any value, negatives included.
     */
    private int Checi;
    private int Boxtype;
    private int Pos;
    /**
     * Playernum, Robotnum and Nownum are set independently, and nothing here keeps Nownum equal to
     * Playernum plus Robotnum or below any limit.
     */
    private int Playernum;
    private int Robotnum;
    private int Status;
    /**
     * The Chezhang fields are separate values set one by one; changing Chezhanggoodid does not
     * update Chezhanggoodname, Chezhanggoodimg or Chezhanggoodprice.
     */
    private int Chezhanggoodid;
    private String Chezhang;
    private String Cheidcpy;
    private int Style;
    private String Img;
    private int Nownum;
    private int Chestyle;
    private String Chezhanggoodimg;
    private String Chezhanggoodname;
    private String Chezhangimg;
    /**
     * Chezhanggoodprice and Boxprice are ints, so they hold whole-number amounts in whatever unit
     * they are set in.
     */
    private int Chezhanggoodprice;
    private int Boxprice;
    private List<RdblindboxBean> Rdblindbox;
    private List<RdticketBean> Rdticket;
    private List<RdgoodBean> Rdgood;
    /**
     * Daojishi is the only long field, so it can hold values past the int limit of 2147483647
     * without overflow.
     */
    private long Daojishi;
    private int Chekanum;

    @Override
    public String toString() {
        return "PoolCarBean{" +
                "Id='" + Id + '\'' +
                ", Txt='" + Txt + '\'' +
                ", Name='" + Name + '\'' +
                ", Checi=" + Checi +
                ", Boxtype=" + Boxtype +
                ", Pos=" + Pos +
                ", Playernum=" + Playernum +
                ", Robotnum=" + Robotnum +
                ", Status=" + Status +
                ", Chezhanggoodid=" + Chezhanggoodid +
                ", Chezhang='" + Chezhang + '\'' +
                ", Cheidcpy='" + Cheidcpy + '\'' +
                ", Style=" + Style +
                ", Img='" + Img + '\'' +
                ", Nownum=" + Nownum +
                ", Chestyle=" + Chestyle +
                ", Chezhanggoodimg='" + Chezhanggoodimg + '\'' +
                ", Chezhanggoodname='" + Chezhanggoodname + '\'' +
                ", Chezhangimg='" + Chezhangimg + '\'' +
                ", Chezhanggoodprice=" + Chezhanggoodprice +
                ", Boxprice=" + Boxprice +
                ", Rdblindbox=" + Rdblindbox +
                ", Rdticket=" + Rdticket +
                ", Rdgood=" + Rdgood +
                '}';
    }

    /**
     * Returns the stored value unchanged, so a bean that never had it set reads 0.
     */
    public long getDaojishi() {
        return Daojishi;
    }

    public PoolCarBean setDaojishi(long daojishi) {
        Daojishi = daojishi;
        return this;
    }

    public int getChekanum() {
        return Chekanum;
    }

    /**
     * Chekanum is set apart from Checi, and nothing links the two.
     */
    public PoolCarBean setChekanum(int chekanum) {
        Chekanum = chekanum;
        return this;
    }

    public String getChezhanggoodname() {
        return Chezhanggoodname == null ? "" : Chezhanggoodname;
    }

    public PoolCarBean setChezhanggoodname(String chezhanggoodname) {
        Chezhanggoodname = chezhanggoodname;
        return this;
    }

    public int getStatus() {
        return Status;
    }

    public PoolCarBean setStatus(int status) {
        Status = status;
        return this;
    }

    public int getChezhanggoodid() {
        return Chezhanggoodid;
    }

    public PoolCarBean setChezhanggoodid(int chezhanggoodid) {
        Chezhanggoodid = chezhanggoodid;
        return this;
    }

    public String getChezhang() {
        return Chezhang == null ? "" : Chezhang;
    }

    public PoolCarBean setChezhang(String chezhang) {
        Chezhang = chezhang;
        return this;
    }

    public String getCheidcpy() {
        return Cheidcpy == null ? "" : Cheidcpy;
    }

    public PoolCarBean setCheidcpy(String cheidcpy) {
        Cheidcpy = cheidcpy;
        return this;
    }

    public int getStyle() {
        return Style;
    }

    public PoolCarBean setStyle(int style) {
        Style = style;
        return this;
    }

    public String getImg() {
        return Img == null ? "" : Img;
    }

    public PoolCarBean setImg(String img) {
        // setImg accepts null, which getImg later reports as "", so an unset image cannot be told
        // apart from an empty one.
        Img = img;
        return this;
    }

    public int getNownum() {
        return Nownum;
    }

    public PoolCarBean setNownum(int nownum) {
        Nownum = nownum;
        return this;
    }

    public int getChestyle() {
        return Chestyle;
    }

    public PoolCarBean setChestyle(int chestyle) {
        Chestyle = chestyle;
        return this;
    }

    public String getChezhanggoodimg() {
        return Chezhanggoodimg == null ? "" : Chezhanggoodimg;
    }

    public PoolCarBean setChezhanggoodimg(String chezhanggoodimg) {
        Chezhanggoodimg = chezhanggoodimg;
        return this;
    }

    public String getChezhangimg() {
        return Chezhangimg == null ? "" : Chezhangimg;
    }

    public PoolCarBean setChezhangimg(String chezhangimg) {
        Chezhangimg = chezhangimg;
        return this;
    }

    public int getChezhanggoodprice() {
        return Chezhanggoodprice;
    }

    public PoolCarBean setChezhanggoodprice(int chezhanggoodprice) {
        Chezhanggoodprice = chezhanggoodprice;
        return this;
    }

    public int getBoxprice() {
        return Boxprice;
    }

    public PoolCarBean setBoxprice(int boxprice) {
        Boxprice = boxprice;
        return this;
    }

    public String getTxt() {
        return Txt == null ? "" : Txt;
    }

    public PoolCarBean setTxt(String txt) {
        Txt = txt;
        return this;
    }

    /**
     * Id is a String here, unlike the int fields of the nested beans, so compare it with equals.
     */
    public String getId() {
        return Id == null ? "" : Id;
    }

    public PoolCarBean setId(String id) {
        Id = id;
        return this;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public PoolCarBean setName(String name) {
        Name = name;
        return this;
    }

    public int getCheci() {
        return Checi;
    }

    public PoolCarBean setCheci(int checi) {
        Checi = checi;
        return this;
    }

    public int getBoxtype() {
        return Boxtype;
    }

    public PoolCarBean setBoxtype(int boxtype) {
        Boxtype = boxtype;
        return this;
    }

    public int getPos() {
        return Pos;
    }

    public PoolCarBean setPos(int pos) {
        Pos = pos;
        return this;
    }

    public int getPlayernum() {
        return Playernum;
    }

    public PoolCarBean setPlayernum(int playernum) {
        Playernum = playernum;
        return this;
    }

    public int getRobotnum() {
        return Robotnum;
    }

    public PoolCarBean setRobotnum(int robotnum) {
        Robotnum = robotnum;
        return this;
    }

    public List<RdblindboxBean> getRdblindbox() {
        // A null list gives a new empty ArrayList on each call, so items added to the result
        // vanish; pass a built list to setRdblindbox instead. The same holds for getRdticket and
        // getRdgood.
        return Rdblindbox == null ? new ArrayList<RdblindboxBean>() : Rdblindbox;
    }

    public PoolCarBean setRdblindbox(List<RdblindboxBean> rdblindbox) {
        // Stores the caller's list itself, so later changes to that list show through this bean.
        Rdblindbox = rdblindbox;
        return this;
    }

    public List<RdticketBean> getRdticket() {
        return Rdticket == null ? new ArrayList<RdticketBean>() : Rdticket;
    }

    public PoolCarBean setRdticket(List<RdticketBean> rdticket) {
        // Like setRdblindbox, this keeps the reference without copying; passing null makes
        // getRdticket return an empty list again.
        Rdticket = rdticket;
        return this;
    }

    public List<RdgoodBean> getRdgood() {
        return Rdgood == null ? new ArrayList<RdgoodBean>() : Rdgood;
    }

    public PoolCarBean setRdgood(List<RdgoodBean> rdgood) {
        Rdgood = rdgood;
        return this;
    }

    /**
     * One entry of the Rdblindbox list; Boxtype, Num and Daynum start at 0 and accept any int.
     */
    public static class RdblindboxBean implements Serializable {

        private int Boxtype;
        private int Num;
        private int Daynum;

        public int getBoxtype() {
            return Boxtype;
        }

        public RdblindboxBean setBoxtype(int boxtype) {
            Boxtype = boxtype;
            return this;
        }

        public int getNum() {
            return Num;
        }

        public RdblindboxBean setNum(int num) {
            Num = num;
            return this;
        }

        public int getDaynum() {
            return Daynum;
        }

        public RdblindboxBean setDaynum(int daynum) {
            Daynum = daynum;
            return this;
        }
    }

    /**
     * Has the same three-int shape as RdblindboxBean, with Tickid in place of Boxtype; the classes
     * share no supertype, so code that handles all three lists must treat each type separately.
     */
    public static class RdticketBean implements Serializable {

        private int Tickid;
        private int Num;
        private int Daynum;

        public int getTickid() {
            return Tickid;
        }

        public RdticketBean setTickid(int tickid) {
            Tickid = tickid;
            return this;
        }

        public int getNum() {
            return Num;
        }

        public RdticketBean setNum(int num) {
            Num = num;
            return this;
        }

        public int getDaynum() {
            return Daynum;
        }

        public RdticketBean setDaynum(int daynum) {
            Daynum = daynum;
            return this;
        }
    }

    /**
     * The same shape again, with Goodid as the first field.
     */
    public static class RdgoodBean implements Serializable {

        private int Goodid;
        private int Num;
        private int Daynum;

        public int getGoodid() {
            return Goodid;
        }

        public RdgoodBean setGoodid(int goodid) {
            Goodid = goodid;
            return this;
        }

        public int getNum() {
            return Num;
        }

        public RdgoodBean setNum(int num) {
            Num = num;
            return this;
        }

        public int getDaynum() {
            return Daynum;
        }

        public RdgoodBean setDaynum(int daynum) {
            Daynum = daynum;
            return this;
        }
    }
}
