/*
 * Stand-in for the cretin AutoUpdate library's UpdateConfig (com.cretin.www.cretinautoupdatelibrary):
 * the settings given to AppUpdateUtils.init. The stand-in offers no updates, so it needs none.
 */
package com.cretin.www.cretinautoupdatelibrary.model;

import java.util.Map;

/**
 * Each setter ignores its value and returns this, unlike the library, whose config keeps these
 * settings.
 */
public class UpdateConfig {

    public UpdateConfig setDebug(boolean debug) {
        return this;
    }

    public UpdateConfig setMethodType(int methodType) {
        return this;
    }

    public UpdateConfig setDataSourceType(int dataSourceType) {
        return this;
    }

    public UpdateConfig setShowNotification(boolean showNotification) {
        return this;
    }

    public UpdateConfig setNotificationIconRes(int iconRes) {
        return this;
    }

    public UpdateConfig setRequestHeaders(Map<String, Object> headers) {
        return this;
    }

    public UpdateConfig setRequestParams(Map<String, Object> params) {
        return this;
    }

    public UpdateConfig setAutoDownloadBackground(boolean autoDownload) {
        return this;
    }

    public UpdateConfig setNeedFileMD5Check(boolean check) {
        return this;
    }

    public UpdateConfig setUiThemeType(int uiThemeType) {
        return this;
    }
}
