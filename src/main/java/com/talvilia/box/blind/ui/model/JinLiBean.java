/*
 * Carries two string values and five int values. Setters chain by returning this, string getters
 * are null-safe, and a toString dumps every field.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class JinLiBean implements Serializable {
    private String Id;
    private String Uid;
    private int Ddo;
    private int Ticketid;
    private int Createt;
    private int Endt;
    private int Rate;

    /**
     * Builds the text from the raw fields, not the getters, so an unset Id or Uid prints as null
     * here even though getId and getUid return an empty string. The Endt value appears under the
     * label Entt in this string.
     */
    @Override
    public String toString() {
        return "JinLiBean{" +
                "Id='" + Id + '\'' +
                ", Uid='" + Uid + '\'' +
                ", Ddo=" + Ddo +
                ", Ticketid=" + Ticketid +
                ", Createt=" + Createt +
                ", Entt=" + Endt +
                ", Rate=" + Rate +
                '}';
    }

    /**
     * Each string getter maps null to "". A bean with nothing set yields "" for Id and Uid and 0
     * for every int field.
     */
    public String getId() {
        if (Id == null) {
            return "";
        }
        return Id;
    }

    public JinLiBean setId(String id) {
        Id = id;
        return this;
    }

    public String getUid() {
        if (Uid == null) {
            return "";
        }
        return Uid;
    }

    public JinLiBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public int getDdo() {
        return Ddo;
    }

    public JinLiBean setDdo(int ddo) {
        Ddo = ddo;
        return this;
    }

    public int getTicketid() {
        return Ticketid;
    }

    public JinLiBean setTicketid(int ticketid) {
        Ticketid = ticketid;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public JinLiBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }

    public int getEndt() {
        return Endt;
    }

    public JinLiBean setEndt(int endt) {
        Endt = endt;
        return this;
    }

    public int getRate() {
        return Rate;
    }

    public JinLiBean setRate(int rate) {
        Rate = rate;
        return this;
    }
}
