/*
 * Scans the network interfaces for the one named wlan0, in any letter case, and formats its
 * hardware address as hex bytes joined by colons.
 */
package com.talvilia.box.blind.ui.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * MAC address of the wlan0 interface as "aa:bb:cc:dd:ee:ff", or "" when it can't be read.
 */
public class MacAddrUtils {

    public static String getMac(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                // A null address ends the search at once with an empty string.
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02x on a byte gives two lowercase digits even for negative values, for
                    // example -1 gives "ff".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
