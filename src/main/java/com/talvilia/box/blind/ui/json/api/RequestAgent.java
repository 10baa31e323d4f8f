package com.talvilia.box.blind.ui.json.api;

/**
 * Request body for agent (referral) calls. Each field name, including the leading underscore in
 * _channel and _v_code, is the JSON key.
 */
public class RequestAgent {

    private String Uid;

    private String Style;

    private String _channel;

    private int _v_code;

    private String Agentuid;

    private int Showmbr;

    private int P;

    public RequestAgent setUid(String value) {
        this.Uid = value;
        return this;
    }

    public RequestAgent setStyle(String value) {
        this.Style = value;
        return this;
    }

    public RequestAgent set_channel(String value) {
        this._channel = value;
        return this;
    }

    public RequestAgent set_v_code(int value) {
        this._v_code = value;
        return this;
    }

    public RequestAgent setAgentuid(String value) {
        this.Agentuid = value;
        return this;
    }

    public RequestAgent setShowmbr(int value) {
        this.Showmbr = value;
        return this;
    }

    public RequestAgent setP(int value) {
        this.P = value;
        return this;
    }
}
