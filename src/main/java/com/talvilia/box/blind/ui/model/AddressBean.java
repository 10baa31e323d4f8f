/*
 * Holds one saved address record with an int id, a user id, contact strings and two int values.
 * Setters return this for chaining, and String getters never return null.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class AddressBean implements Serializable {

    /**
     * Under a default Gson the field names, capitals included, are the JSON keys, so renaming a
     * field changes which key fills it.
     */
    private int Id;
    private String Uid;
    private String Name;
    private String Phonenumber;
    private String Address;
    /**
     * Createt and Youfei are plain ints that read 0 when never set or when absent from the data.
     */
    private int Createt;
    private int Youfei;

    public int getYoufei() {
        return Youfei;
    }

    public AddressBean setYoufei(int youfei) {
        Youfei = youfei;
        return this;
    }

    public int getId() {
        return Id;
    }

    public AddressBean setId(int id) {
        Id = id;
        return this;
    }

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public AddressBean setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public AddressBean setName(String name) {
        Name = name;
        return this;
    }

    public String getPhonenumber() {
        return Phonenumber == null ? "" : Phonenumber;
    }

    public AddressBean setPhonenumber(String phonenumber) {
        Phonenumber = phonenumber;
        return this;
    }

    public String getAddress() {
        return Address == null ? "" : Address;
    }

    public AddressBean setAddress(String address) {
        Address = address;
        return this;
    }

    public int getCreatet() {
        return Createt;
    }

    public AddressBean setCreatet(int createt) {
        Createt = createt;
        return this;
    }
}
