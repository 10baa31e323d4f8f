/*
 * Generic message holder with three int codes, two messages, one extra String, three payloads of
 * the same type T and a boolean flag. Every setter returns this typed as EventBusEntity<T>, so a
 * message can be built in one chain. msg, msg2 and tiaozhaun come back as "" when null, while the
 * T payloads are returned as stored and may be null. Unlike the other beans it does not implement
 * Serializable.
 */
package com.talvilia.box.blind.ui.model;

public class EventBusEntity<T> {
    public EventBusEntity() {
    }

    private int code;
    private int code2;
    private int code3;
    private String msg;
    private String msg2;
    private String tiaozhaun;
    /**
     * Data, Data2 and Data3 share the single type parameter T. A message whose payloads have
     * different types must therefore use a common supertype such as Object.
     */
    private T Data;
    private T Data2;
    private T Data3;
    private boolean equal_uid;

    public int getCode3() {
        return code3;
    }

    public EventBusEntity<T> setCode3(int code3) {
        this.code3 = code3;
        return this;
    }

    public String getTiaozhaun() {
        return tiaozhaun==null?"":tiaozhaun;
    }

    public EventBusEntity<T> setTiaozhaun(String tiaozhaun) {
        this.tiaozhaun = tiaozhaun;
        return this;
    }

    public boolean isEqual_uid() {
        return equal_uid;
    }

    public EventBusEntity<T> setEqual_uid(boolean equal_uid) {
        this.equal_uid = equal_uid;
        return this;
    }

    public int getCode2() {
        return code2;
    }

    public EventBusEntity<T> setCode2(int code2) {
        this.code2 = code2;
        return this;
    }

    public T getData2() {
        return Data2;
    }

    public T getData3() {
        return Data3;
    }

    public EventBusEntity<T> setData3(T data3) {
        Data3 = data3;
        return this;
    }

    public EventBusEntity<T> setData2(T data2) {
        Data2 = data2;
        return this;
    }

    public String getMsg() {
        return msg==null?"":msg;
    }

    public EventBusEntity<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public T getData() {
        return Data;
    }

    public EventBusEntity<T> setData(T data) {
        Data = data;
        return this;
    }

    public int getCode() {
        return code;
    }

    public EventBusEntity<T> setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMsg2() {
        return msg2==null?"":msg2;
    }

    public EventBusEntity<T> setMsg2(String msg2) {
        this.msg2 = msg2;
        return this;
    }
}
