/*
 * Combines one UinfoBean with a list of IfoBean entries, and all three classes chain their setters
 * by returning this. getIfo never returns null, but getUinfo returns the field as it is, so
 * callers must check it before reading through it. Within the nested beans, String getters turn
 * null into "" and int fields read 0 until set.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PoliteBean implements Serializable {

    private UinfoBean uinfo;
    private List<IfoBean> ifo;

    public UinfoBean getUinfo() {
        return uinfo;
    }

    public PoliteBean setUinfo(UinfoBean uinfo) {
        this.uinfo = uinfo;
        return this;
    }

    public List<IfoBean> getIfo() {
        // A null list gives a fresh empty ArrayList on each call, and items added to that result
        // are lost; build the list and pass it to setIfo.
        return ifo == null ? new ArrayList<IfoBean>() : ifo;
    }

    public PoliteBean setIfo(List<IfoBean> ifo) {
        this.ifo = ifo;
        return this;
    }

    /**
     * Nested types implement Serializable, so a PoliteBean that holds them can be serialized.
     */
    public static class UinfoBean implements Serializable {

        private String Uid;
        /**
         * Jindu and Get are plain ints with no range check, so a negative value passed to a setter
         * is kept.
         */
        private int Jindu;
        private int Get;

        public String getUid() {
            return Uid == null ? "" : Uid;
        }

        public UinfoBean setUid(String uid) {
            Uid = uid;
            return this;
        }

        public int getJindu() {
            return Jindu;
        }

        public UinfoBean setJindu(int jindu) {
            Jindu = jindu;
            return this;
        }

        public int getGet() {
            return Get;
        }

        public UinfoBean setGet(int get) {
            Get = get;
            return this;
        }
    }

    public static class IfoBean implements Serializable {

        private String Id;
        private int Pos;
        private int Ticketid;
        private int Tlimit;
        private String Img;
        /**
         * Price is an int, so it holds only whole numbers in whatever unit it is set in;
         * fractional amounts cannot be stored here.
         */
        private int Price;

        public String getId() {
            return Id == null ? "" : Id;
        }

        public IfoBean setId(String id) {
            Id = id;
            return this;
        }

        public int getPos() {
            return Pos;
        }

        public IfoBean setPos(int pos) {
            Pos = pos;
            return this;
        }

        public int getTicketid() {
            return Ticketid;
        }

        public IfoBean setTicketid(int ticketid) {
            Ticketid = ticketid;
            return this;
        }

        public int getTlimit() {
            return Tlimit;
        }

        public IfoBean setTlimit(int tlimit) {
            Tlimit = tlimit;
            return this;
        }

        public String getImg() {
            return Img == null ? "" : Img;
        }

        public IfoBean setImg(String img) {
            Img = img;
            return this;
        }

        public int getPrice() {
            return Price;
        }

        public IfoBean setPrice(int price) {
            Price = price;
            return this;
        }
    }
}
