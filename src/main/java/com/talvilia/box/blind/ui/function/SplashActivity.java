/*
 * Shows the launch screen and the first run consent dialog, then hands off to SplashAdvActivity
 * after a short delay. A stored preference skips the dialog once the user has agreed. The flag
 * passed on is 0 for a stored consent and 1 when the user has just agreed. Cancelling the dialog
 * closes the screen without going on.
 */
package com.talvilia.box.blind.ui.function;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.BaseResActivity;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.dialog.DialogSplash;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseResActivity {

    public final static String TAG = "MainActivity---splash";
    DialogSplash dialogSplash;
    private Subscription timerSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JLog.e("protectApp"+ BaseApplication.getInstance().getmAppStatus());
        // Sets the application status to 2 when the splash starts; the logs around it show the
        // value before and after the change.
        BaseApplication.getInstance().setmAppStatus(2);
        JLog.e("protectApp"+ BaseApplication.getInstance().getmAppStatus());

        setContentView(R.layout.activity_splash);
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setDarkMode(this);

        initDialog();
    }

    public void initDialog(){
        // The preference defaults to "", so it only matches after submit has stored the key as its
        // own value.
        String mSp_protocol_first = (String) SPHelp.getUserParam("SP_INALL_FIRST", "");
        if(mSp_protocol_first.equals("SP_INALL_FIRST")){
            initOtherBase(0);
        }else{
            dialogSplash = new DialogSplash(this, new DialogSplash.SplashListener() {
                @Override
                public void submit() {
                    closeDialog();
                    // Stores the consent before the delayed launch, so later starts take the
                    // direct path with flag 0.
                    SPHelp.setUserParam("SP_INALL_FIRST","SP_INALL_FIRST");
                    initOtherBase(1);
                }

                @Override
                public void cancel() {
                    closeDialog();
                    finish();
                }
            });
            dialogSplash.show();
        }
    }

    public void closeDialog(){
        if (null != dialogSplash && dialogSplash.isShowing()) {
            dialogSplash.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also closes the dialog when the activity is destroyed while it is still showing.
        closeDialog();
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
    }

    public void initOtherBase(final int flag) {
        // Waits 1050 ms, then on the main thread opens SplashAdvActivity with flag and finishes
        // this screen.
        timerSubscription = Observable.timer(1050, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long lone) {
                SplashAdvActivity.luanchActivity(SplashActivity.this,flag);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false for back means the back key does not take the default action here.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reports an activity as unusable when it is null, finishing, or destroyed. isDestroyed is
     * only checked on JELLY_BEAN_MR1 and later, so older devices rely on isFinishing alone.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

}
