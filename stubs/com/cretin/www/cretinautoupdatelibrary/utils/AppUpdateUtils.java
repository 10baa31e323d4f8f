/*
 * Stand-in for the cretin AutoUpdate library's AppUpdateUtils (com.cretin.www.cretinautoupdatelibrary).
 * The update download and install screens are not rebuilt: checkUpdate offers no update. (The app
 * only calls it when the Pgyer check finds a newer build, which the Pgyer stand-in never does.)
 */
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.app.Application;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;

public final class AppUpdateUtils {

    private static final AppUpdateUtils INSTANCE = new AppUpdateUtils();

    private AppUpdateUtils() {
    }

    public static void init(Application application, UpdateConfig config) {
    }

    public static AppUpdateUtils getInstance() {
        return INSTANCE;
    }

    public void checkUpdate(DownloadInfo info) {
    }
}
