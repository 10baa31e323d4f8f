/*
 * Collects five strings (Realname, Uid, Idnumber, Result, Otherresult) into one object, filled
 * through chainable setters. Every getter maps null to "", so an unset field cannot be told apart
 * from one set to an empty string. Unlike most classes in this package it does not implement
 * Serializable.
 */
package com.talvilia.box.blind.ui.model;

public class RequestZx {
    private String Realname ;
    private String   Uid ;
    private String   Idnumber ;
    private String   Result ;
    private String   Otherresult ;

    public String getRealname() {
        return Realname==null?"":Realname;
    }

    public RequestZx setRealname(String realname) {
        Realname = realname;
        return this;
    }

    public String getUid() {
        return Uid==null?"":Uid;
    }

    public RequestZx setUid(String uid) {
        Uid = uid;
        return this;
    }

    public String getIdnumber() {
        return Idnumber==null?"":Idnumber;
    }

    public RequestZx setIdnumber(String idnumber) {
        Idnumber = idnumber;
        return this;
    }

    public String getResult() {
        return Result==null?"":Result;
    }

    public RequestZx setResult(String result) {
        Result = result;
        return this;
    }

    public String getOtherresult() {
        return Otherresult==null?"":Otherresult;
    }

    public RequestZx setOtherresult(String otherresult) {
        Otherresult = otherresult;
        return this;
    }
}
