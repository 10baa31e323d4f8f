/*
 * Profile screen. It shows the user id, nickname, masked phone number and a round avatar. Row
 * clicks open the nickname, password, address and points screens, copy the id to the clipboard, or
 * open an image dialog for a new avatar. The profile is requested through the presenter in
 * initData, and again whenever RxBus delivers "EVENT_CHANGE_USER_INFO" or
 * "EVENT_CHANGE_USER_HEADER". setData fills the views from a UserDataBean. The avatar path runs
 * from the dialog through SelectCamera or SelectAlbum, a permission check, and a picker started
 * with request code 444 or 333. onActivityResult then hands the chosen file to uploadPhoto.
 */
package com.talvilia.box.blind.ui.function.mine.personal;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.dialog.DialogSelectImage;
import com.talvilia.box.blind.ui.function.mine.address.AddressMenuActivity;
import com.talvilia.box.blind.ui.function.mine.record.integral.IntegralRecordMenuActivity;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.UserDataBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.MyPermissionUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 个人资料
 */
@RequiresPresenter(PersonalActivityPresenter.class)
public class PersonalActivity extends BeamToolBarActivity<PersonalActivityPresenter> implements DialogSelectImage.Listener {

    ImageView presonal_head;
    /**
     * Created on first use and kept, so later avatar clicks reuse the same dialog.
     */
    DialogSelectImage dialogSelectHeader;
    private TextView presonal_nick_name, presonal_phone, presonal_jifen;

    public static void luanchActivity(Context c, int todo) {
        Intent localIntent = new Intent(c, PersonalActivity.class);
        localIntent.putExtra("todo", todo);
        c.startActivity(localIntent);
    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText(getString(R.string.personal_tv1));
    }

    /**
     * Kept so onDestroy can unsubscribe. Without that, the RxBus subscriber would keep calling
     * into this activity after it is destroyed.
     */
    Subscription subscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_personal);
        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity event) {
                        // Refreshes only for the two profile events, and skips them once the
                        // activity is finishing. The event's message must not be null, because
                        // equals is called on it.
                        if ((event.getMsg().equals("EVENT_CHANGE_USER_INFO")
                                || event.getMsg().equals("EVENT_CHANGE_USER_HEADER")) && !isFinishing()) {
                            /**
                             * 刷新个人中心信息
                             */
                            getPresenter().getUserInfo();

                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The uid and the password row come from cached user info once, at init. setData does not
        // touch them, so event refreshes leave them as they are.
        TextView presonal_uintd = get(R.id.presonal_uid);
        presonal_head = get(R.id.presonal_head);
        presonal_nick_name = get(R.id.presonal_nick_name);
        presonal_phone = get(R.id.presonal_phone);
        RelativeLayout presonal_pwd_rl = get(R.id.presonal_pwd_rl);
        presonal_jifen = get(R.id.presonal_jifen);
        UserDataBean mBean = UserDataManager.newInstance().getUserInfo();
        // Users whose uchannel is 201 or 301 get no password row. GONE also removes its space from
        // the layout.
        presonal_pwd_rl.setVisibility((mBean.getUchannel() == 201 || mBean.getUchannel() == 301) ? View.GONE : View.VISIBLE);
        presonal_uintd.setText(mBean.getId());
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.presonal_head_rl, R.id.presonal_nick_name_rl, R.id.presonal_pwd_rl, R.id.presonal_addr_rl, R.id.presonal_uid_rl, R.id.presonal_jifen_rl);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.presonal_head_rl:
                initHeadDialog();
                break;
            case R.id.presonal_nick_name_rl:
                // 0 opens the nickname screen with the keyboard up. Its successful save posts the
                // event that refreshes this screen.
                ChangeNickNameActivity.luanchActivity(this, 0);
                break;

            case R.id.presonal_pwd_rl:
                ResetPwdActivity.luanchActivity(this, 0);
                break;
            case R.id.presonal_addr_rl:
                AddressMenuActivity.luanchActivity(this, 0);
                break;
            case R.id.presonal_uid_rl:
                copyInvitedCode();
                break;
            case R.id.presonal_jifen_rl:
                IntegralRecordMenuActivity.luanchActivity(this, 0);
                break;

            default:
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();

        // The first load. Later reloads come only from the RxBus subscription set up in onCreate.
        getPresenter().getUserInfo();
    }

    public void initHeadDialog() {
        // Passing this as the listener routes the dialog's camera and album choices to
        // SelectCamera and SelectAlbum below.
        if (dialogSelectHeader == null) {
            dialogSelectHeader = new DialogSelectImage(this, true, this);
        }
        dialogSelectHeader.show();


    }

    /**
     * 复制邀请码UID
     */
    public void copyInvitedCode() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        //获取邀请码
        String copyCode = UserDataManager.newInstance().getUserInfo().getId();
        cmb.setPrimaryClip(ClipData.newPlainText("Label", copyCode));
        JUtils.Toast("复制成功");
    }

    public void setData(UserDataBean data) {
        presonal_nick_name.setText(data.getNickname());
        // Values longer than 10 characters have the four digits after the first three masked, for
        // example "12345678901" becomes "123****8901". replaceAll masks every matching 11-digit
        // run. Values of 10 characters or fewer are shown unchanged.
        presonal_phone.setText(data.getMobile().length() > 10 ? data.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : data.getMobile());
        setImage(data.getIconurl());
    }


    public void setImage(String url) {
        // Memory and disk caching are both off, so every call fetches the URL again. A new avatar
        // saved under an unchanged URL therefore still shows. The default header image covers both
        // loading and failure.
        RequestOptions options = new RequestOptions()
                .circleCrop()//圆形
                .skipMemoryCache(true)//不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)//不用磁盘缓存
                .placeholder(R.mipmap.ic_header_default)
                .error(R.mipmap.ic_header_default);

        Glide.with(this)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(presonal_head);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JLog.e(requestCode + "==" + resultCode);
        // 图片选择结果回调
        if (requestCode == URLConstant.EVENT_SELECT_PHOTO && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");

            if (!pathList.isEmpty() && !TextUtils.isEmpty(pathList.get(0))) {
                JLog.e( pathList.get(0) + "\n");

                getPresenter().uploadPhoto(pathList.get(0));
            }
        }
        //相机拍摄结果回调
        if (requestCode == URLConstant.EVENT_SELECT_TAKE_CAMERA && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("result");

            if (!TextUtils.isEmpty(path)) {
                JLog.e( path + "\n");

                getPresenter().uploadPhoto(path);

            }
        }
    }

    @Override
    public void SelectCamera() {
        /**
         * 调取相机
         **/

        MyPermissionUtils.getmInstance().checkPermission(this, new MyPermissionUtils.MyPermissionResultListener() {
            @Override
            public void MyPermissionResul(boolean isok, String permission) {
                if (isok) {
                    // The photo is cropped square to 200 by 200 before it comes back. Both CAMERA
                    // and WRITE_EXTERNAL_STORAGE must be granted; if they are not, nothing starts.
                    ISCameraConfig config = new ISCameraConfig.Builder()
                            .needCrop(true)
                            .cropSize(1, 1, 200, 200)
                            .build();
                    ISNav.getInstance().toCameraActivity(PersonalActivity.this, config, URLConstant.EVENT_SELECT_TAKE_CAMERA);
                    // The dialog is closed only after the camera has been launched. If permission
                    // is denied, it stays open so the user can choose again.
                    closeDialog();
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void SelectAlbum() {
        /**
         * 调取相册
         **/
        MyPermissionUtils.getmInstance().checkPermission(this, new MyPermissionUtils.MyPermissionResultListener() {
            @Override
            public void MyPermissionResul(boolean isok, String permission) {
                if (isok) {
                    // Single selection with a forced square crop of 200 by 200 and no camera tile,
                    // so exactly one cropped image path comes back.
                    ISListConfig config = new ISListConfig.Builder()
                            // 是否多选
                            .multiSelect(false)
                            // 是否记住上次选中记录
                            .rememberSelected(false)
                            // “选择”按钮背景色
                            .btnBgColor(ContextCompat.getColor(PersonalActivity.this, R.color.color_white_ff))
                            // “选择”按钮文字颜色
                            .btnTextColor(ContextCompat.getColor(PersonalActivity.this, R.color.color_black_33))
                            //返回键
                            .backResId(R.mipmap.ic_return)
                            // 标题名称
                            .title(getString(R.string.image_title))
                            // 标题文字颜色
                            .titleColor(ContextCompat.getColor(PersonalActivity.this, R.color.color_black_33))
                            // 标题栏背景色
                            .titleBgColor(ContextCompat.getColor(PersonalActivity.this, R.color.color_white_ff))
                            // 裁剪大小。needCrop为true的时候配置
                            .needCrop(true)
                            .cropSize(1, 1, 200, 200)
                            // 第一个是否显示相机
                            .needCamera(false)
                            // 最大选择图片数量
                            .maxNum(1)
                            .build();
                    // 初始化imageloader
                    ISNav.getInstance().init(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, String path, ImageView imageView) {

                            Glide.with(context).asBitmap().load(path).into(imageView);
                        }
                    });

                    // The Glide-based image loader is registered right before every launch, so the
                    // picker can always draw its thumbnails. Request code 333 ties the result to
                    // onActivityResult.
                    ISNav.getInstance().toListActivity(PersonalActivity.this, config, URLConstant.EVENT_SELECT_PHOTO);
                    closeDialog();
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void closeDialog() {
        if (dialogSelectHeader != null && dialogSelectHeader.isShowing()) {
            dialogSelectHeader.dismiss();
        }
    }
}
