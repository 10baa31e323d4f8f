/*
 * Holds one entry with a String Id, a name, the ints Startt, Endt and Switch, two url strings, an
 * image and a boolean named more. Setters return this for chaining. String getters give "" for
 * null, the ints read 0 and more reads false when unset.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class TehuiBean implements Serializable {

    private String Id;
    private String Name;
    private int Startt;
    private int Endt;
    /**
     * The field can be named Switch because Java is case-sensitive. The setSwitch parameter cannot
     * be named switch, which is a reserved word, hence aSwitch.
     */
    private int Switch;
    private String Azurl;
    private String Iosurl;
    private String Img;
    private boolean more;

    public boolean isMore() {
        return more;
    }

    public TehuiBean setMore(boolean more) {
        this.more = more;
        return this;
    }

    public String getId() {
        return Id == null ? "" : Id;
    }

    public TehuiBean setId(String id) {
        Id = id;
        return this;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public TehuiBean setName(String name) {
        Name = name;
        return this;
    }

    public int getStartt() {
        return Startt;
    }

    public TehuiBean setStartt(int startt) {
        Startt = startt;
        return this;
    }

    /**
     * Startt and Endt are stored independently; nothing here checks that Startt is not after Endt.
     */
    public int getEndt() {
        return Endt;
    }

    public TehuiBean setEndt(int endt) {
        Endt = endt;
        return this;
    }

    public int getSwitch() {
        return Switch;
    }

    public TehuiBean setSwitch(int aSwitch) {
        Switch = aSwitch;
        return this;
    }

    public String getAzurl() {
        return Azurl == null ? "" : Azurl;
    }

    public TehuiBean setAzurl(String azurl) {
        Azurl = azurl;
        return this;
    }

    public String getIosurl() {
        return Iosurl == null ? "" : Iosurl;
    }

    public TehuiBean setIosurl(String iosurl) {
        Iosurl = iosurl;
        return this;
    }

    public String getImg() {
        return Img == null ? "" : Img;
    }

    public TehuiBean setImg(String img) {
        Img = img;
        return this;
    }

}
