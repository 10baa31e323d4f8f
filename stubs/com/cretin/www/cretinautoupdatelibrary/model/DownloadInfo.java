/*
 * Stand-in for the cretin AutoUpdate library's DownloadInfo (com.cretin.www.cretinautoupdatelibrary):
 * a build offered for update.
 */
package com.cretin.www.cretinautoupdatelibrary.model;

/**
 * Setters store values for chaining, but unlike the library's model this stub has no getters.
 */
public class DownloadInfo {

    private String apkUrl;
    private int prodVersionCode;
    private String prodVersionName;
    private String updateLog;
    private int forceUpdateFlag;

    public DownloadInfo setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadInfo setProdVersionCode(int prodVersionCode) {
        this.prodVersionCode = prodVersionCode;
        return this;
    }

    public DownloadInfo setProdVersionName(String prodVersionName) {
        this.prodVersionName = prodVersionName;
        return this;
    }

    public DownloadInfo setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    public DownloadInfo setForceUpdateFlag(int forceUpdateFlag) {
        this.forceUpdateFlag = forceUpdateFlag;
        return this;
    }
}
