/*
 * Stand-in for imgsel's ISNav (com.yuyh.library.imgsel): opens ImagePickActivity, which picks a
 * picture through the system's picker or camera and answers the caller's request code with the
 * picture's file path under "result" (a one-path list for the album, a string for the camera).
 */
package com.yuyh.library.imgsel;

import android.app.Activity;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

public final class ISNav {

    private static final ISNav INSTANCE = new ISNav();

    private ISNav() {
    }

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /** The system picker draws its own thumbnails, so the loader is not needed. */
    public void init(ImageLoader imageLoader) {
    }

    public void toListActivity(Activity activity, ISListConfig config, int requestCode) {
        activity.startActivityForResult(
                ImagePickActivity.intent(activity, false, config.needCrop, config.cropSize), requestCode);
    }

    public void toCameraActivity(Activity activity, ISCameraConfig config, int requestCode) {
        activity.startActivityForResult(
                ImagePickActivity.intent(activity, true, config.needCrop, config.cropSize), requestCode);
    }
}
