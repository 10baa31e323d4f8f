/*
 * Holds the current user's UserDataBean in memory, saves it as JSON through SPHelp under the key
 * APP_USER_BEAN, and announces changes through an RxJava BehaviorSubject. The background
 * app-create callback reads the saved JSON back into memory and replays it to subscribers.
 * setUserInfo later replaces, saves and emits a new bean. Login state depends only on whether the
 * in-memory bean has a non-empty uid, so logout, which only drops the in-memory bean, makes
 * isLogin false and leaves the saved JSON as it is.
 */
package com.talvilia.box.blind.config;

import android.content.Context;
import android.text.TextUtils;

import com.pelronex.frame.model.AbsModel;
import com.google.gson.Gson;
import com.talvilia.box.blind.ui.model.UserDataBean;
import com.talvilia.box.blind.ui.utils.SPHelp;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * 用户数据管理：
 *      1、使用 getUser1 获取当前用户数据
 *      2、设置登录信息使用setUserInfo
 *      3、点击退出，调用logout，清空内存中的用户数据。
 */
public class UserDataManager extends AbsModel {

    public final static String FILE_ACCOUNT = "Account";
    public final static String LAST_NOTIFICATION = "notification";

    private UserDataBean mUserDataBean;
    /**
     * Because this is a BehaviorSubject, every new subscriber gets the most recently emitted bean
     * at once, so listeners registered after startup still receive the current user.
     */
    public BehaviorSubject<UserDataBean> userAccountDataBehaviorSubject;


    public static UserDataManager newInstance() {
        // Delegates to AbsModel.getInstance with this class instead of calling the constructor
        // directly.
        return getInstance(UserDataManager.class);
    }

    public UserDataManager() {
        this.userAccountDataBehaviorSubject = BehaviorSubject.create();
    }

    /**
     * 返回用户数据
     *
     * @return UserDataBean用户bean，可能为null
     */
    public UserDataBean getUser1() {
        if (mUserDataBean != null) {
            return mUserDataBean;
        } else {
            return null;
        }
    }


    /**
     * 是否登录
     *
     * @return boolean是否
     */
    public boolean isLogin() {

        // True only when the in-memory bean has a non-empty uid; for example, after logout
        // getUserId returns "" and this gives false.
        return !TextUtils.isEmpty(getUserId());
    }

    /**
     * app是否第一次进入
     *
     * @return Boolean是否
     */
    public boolean appIsFirstUsed() {
        // The cast assumes the stored value is a Boolean; when nothing is stored, the default
        // false is returned.
        return (Boolean) SPHelp.getUserParam("appIsFirstUsed", false);
    }


    /**
     * 用户id
     *
     * @return String用户id
     */
    public String getUserId() {

        if (mUserDataBean != null && !TextUtils.isEmpty(mUserDataBean.getUid())) {
            return mUserDataBean.getUid();
        }
        return "";

    }


    /**
     * 设置userInfo
     *
     * @param bean 用户bean
     */
    public void setUserInfo(UserDataBean bean) {
        try {
            mUserDataBean = null;
            mUserDataBean = bean;
            // A non-null bean is saved as JSON and emitted. Null sets the saved string to "" and
            // emits nothing, so subscribers keep the previous bean.
            if (mUserDataBean != null) {
                //保存数据
                SPHelp.setUserParam("APP_USER_BEAN", new Gson().toJson(bean));
                this.userAccountDataBehaviorSubject.onNext(mUserDataBean);
            } else {
                SPHelp.setUserParam("APP_USER_BEAN", "");
            }
        } catch (Exception e) {
            // Errors from saving or emitting are only printed; by this point the in-memory bean
            // has already been replaced.
            e.printStackTrace();
        }
        JLog.e(new Gson().toJson(bean));
    }


    /**
     * 注册 AccountUpdate
     *
     * @param mAction 回调
     * @return Subscription监听
     */
    public Subscription registerAccountUpdate(Action1<? super UserDataBean> mAction) {
        return this.userAccountDataBehaviorSubject.subscribe(mAction);
    }


    /**
     * 注册 AccountChange
     *
     * @param mAction 回调
     * @return Subscription监听
     */
    public Subscription registerAccountChange(Action1<UserDataBean> mAction) {
        return this.userAccountDataBehaviorSubject.subscribe(mAction);
    }


    @Override
    protected void onAppCreateOnBackThread(Context mContext) {
        // getUserInfo returns an empty bean rather than null when nothing is stored or the JSON
        // fails to parse, so the else branch normally runs and even an empty bean is emitted.
        mUserDataBean = getUserInfo();
        if (mUserDataBean == null) {
            mUserDataBean = new UserDataBean();
        } else {
            this.userAccountDataBehaviorSubject.onNext(mUserDataBean);
            // Keeps mUserDataBean in step with each later emission from setUserInfo.
            registerAccountChange(new Action1<UserDataBean>() {
                @Override
                public void call(UserDataBean mUserDataBean) {
                    UserDataManager.this.mUserDataBean = mUserDataBean;
                }
            });
        }
    }

    public UserDataBean getUserInfo() {
        String lastData = (String) SPHelp.getUserParam("APP_USER_BEAN", "");
        if (TextUtils.isEmpty(lastData)) {
            return new UserDataBean();
        } else {
            try {
                return new Gson().fromJson(lastData, UserDataBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new UserDataBean();
        }
    }

    public void login(final UserDataManager.OnLoginCompleteListener listener) {
        if (!isLogin()) {
        }
    }

    public void login(String userName, String password, final UserDataManager.OnLoginCompleteListener completeListener) {


    }

    public void logout() {
        //退出清空登录态
        mUserDataBean = null;
    }

    public interface OnLoginCompleteListener {
        public void onComplete(UserDataBean updateUserData);
    }
}
