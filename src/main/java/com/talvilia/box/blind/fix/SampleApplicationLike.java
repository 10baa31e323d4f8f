/*
 * Tinker delegate that runs the app's lifecycle logic in place of a normal Application subclass.
 * onBaseContextAttached runs first: it wraps the base context for language switching, installs
 * MultiDex, and then installs Tinker through Bugly's Beta. onCreate then sets Beta's static
 * upgrade and hotfix options and registers a patch listener, and only after that calls Bugly.init.
 * The listener reports each patch stage to the user as a short, centred Toast on the host
 * Application. onTerminate releases Beta.
 */
package com.talvilia.box.blind.fix;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.hjq.language.MultiLanguages;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.function.MainActivity;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.util.Locale;

public class SampleApplicationLike extends DefaultApplicationLike {
    public static final String TAG = "Tinker.SampleApplicationLike";

    /**
     * The Tinker loader creates this object from the class name given in SampleApplication, and
     * every argument goes straight to DefaultApplicationLike.
     */
    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        // super runs first, so the delegate's own setup is finished before any Beta field below is
        // assigned.
        super.onCreate();
        /**
         * true表示app启动时自动初始化升级模块
         */
        Beta.autoInit = true;
        /**
         * true表示每次启动程序时自动检查升级;
         * false表示仅当调用checkUpgrade时检查升级
         */
        Beta.autoCheckUpgrade = true;
        /**
         * 设置初始化延时
         */
        Beta.initDelay = 2000;
        /**
         * 设置通知栏大图标，largeIconId为项目中的图片资源
         */
        Beta.largeIconId = R.mipmap.ic_launcher;
        /**
         * 设置状态栏小图标，smallIconId为项目中的图片资源Id;
         */
        Beta.smallIconId = R.mipmap.ic_launcher;
        /**
         * 设置更新包的存储目录
         */
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        /**
         * APP前后台切换是否触发升级策略
         */
        Beta.showInterruptedStrategy = true;

        /*这里设置的Activity可以展示升级弹框*/
        Beta.canShowUpgradeActs.add(MainActivity.class);

        /**
         * 是否开启热更新能力
         */
        Beta.enableHotfix = true;
        /**
         * 是否自动下载补丁
         */
        Beta.canAutoDownloadPatch = true;
        /**
         * 是否自动合成补丁
         */
        Beta.canAutoPatch = true;
        /**
         * 是否提示用户重启
         */
        Beta.canNotifyUserRestart = true;
        /**
         * 补丁回调接口，可以监听补丁接收、下载、合成的回调
         */
        Beta.betaPatchListener = new BetaPatchListener() {
            // Each callback builds a Toast on getApplication(), because this class is not a
            // Context itself, and centres it before showing it.
            @Override
            public void onPatchReceived(String patchFileUrl) {
                Toast toast = Toast.makeText(getApplication(), "检测到补丁" + patchFileUrl, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                // Progress is savedLength*100/totalLength in long arithmetic, then cast to int.
                // For example, 512 of 2048 gives 25, so the downloading text is followed by 25%; a
                // totalLength of 0 shows 0% instead of dividing by zero.
                Toast toast = Toast.makeText(getApplication(), String.format(Locale.getDefault(), "%s %d%%",
                        Beta.strNotificationDownloading,
                        (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            @Override
            public void onDownloadSuccess(String msg) {
                Toast toast = Toast.makeText(getApplication(), "补丁下载成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            @Override
            public void onDownloadFailure(String msg) {
                Toast toast = Toast.makeText(getApplication(), "补丁下载失败", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            @Override
            public void onApplySuccess(String msg) {
                Toast toast = Toast.makeText(getApplication(), "补丁应用成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            @Override
            public void onApplyFailure(String msg) {
                Toast toast = Toast.makeText(getApplication(), "补丁应用失败", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            // A rollback is accepted silently and no message is shown.
            @Override
            public void onPatchRollback() {
            }
        };

        /**
         * bugly通过 appId 和 调试设置来初始化
         */
        Bugly.setIsDevelopmentDevice(getApplication(), false);
        // This runs after every Beta field above has been set; the false argument turns off
        // Bugly's debug mode.
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);

    }


    /**
     * Order matters here: the language wrapper goes into the context handed to super,
     * MultiDex.install gets the unwrapped base, and Beta.installTinker runs last.
     */
    @TargetApi(14)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(MultiLanguages.attach(base));
        MultiDex.install(base);
        //安装升级
        Beta.installTinker(this);
    }

    /**
     * 注册Activity生命周期回调
     */
    @TargetApi(14)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        // Registration is forwarded to the real Application, because this delegate is not an
        // Application.
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Beta is uninitialised only after the delegate's own teardown has run.
        Beta.unInit();
    }
}
