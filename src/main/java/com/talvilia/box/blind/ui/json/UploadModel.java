package com.talvilia.box.blind.ui.json;

/**
 * Plain holder for a reply with a message text and integer result code.
 */
public class UploadModel {
    public String msg;
    public int ret;
}
