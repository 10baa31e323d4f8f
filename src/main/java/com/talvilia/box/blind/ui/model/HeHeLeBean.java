/*
 * Holds an on/off switch and an address String. getClienturl returns "" when no address was set,
 * and On reads 0, the off value per its comment, until it is set.
 */
package com.talvilia.box.blind.ui.model;

import java.io.Serializable;

public class HeHeLeBean implements Serializable {
    private int On; //1总开关开启，0关闭
    private String Clienturl;//接入活动地址


    public String getClienturl() {
        return Clienturl==null?"":Clienturl;
    }

    public HeHeLeBean setClienturl(String clienturl) {
        Clienturl = clienturl;
        return this;
    }

    public int getOn() {
        return On;
    }

    public HeHeLeBean setOn(int on) {
        On = on;
        return this;
    }
}
