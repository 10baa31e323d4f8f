/*
 * Carries a user id and two int values for a task request. Setters return this for chaining,
 * getUid never returns null, and both ints read 0 until set.
 */
package com.talvilia.box.blind.ui.json.api;

/**
 * 贵族任务
 */
public class RequestTask {
    //用户ID
    private String Uid;
    //奖励ID
    private int Rid;
    //第几阶段
    private int Num;

    public String getUid() {
        return Uid == null ? "" : Uid;
    }

    public RequestTask setUid(String uid) {
        Uid = uid;
        return this;
    }

    public int getRid() {
        return Rid;
    }

    public RequestTask setRid(int rid) {
        Rid = rid;
        return this;
    }

    public int getNum() {
        return Num;
    }

    public RequestTask setNum(int num) {
        Num = num;
        return this;
    }
}
