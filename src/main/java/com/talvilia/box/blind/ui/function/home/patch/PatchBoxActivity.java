package com.talvilia.box.blind.ui.function.home.patch;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pelronex.frame.base.activity.BeamListActivity;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.dialog.DialogShare;
import com.talvilia.box.blind.ui.function.common.WebViewCommonActivity;
import com.talvilia.box.blind.ui.function.home.box.BoxOneLoadingActivity;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;
import com.talvilia.box.blind.ui.view.SpaceDecoration;
import com.talvilia.box.blind.wxpay.WeChatPayForUtil;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(PatchBoxActivityPresenter.class)
public class PatchBoxActivity extends BeamListActivity<PatchBoxActivityPresenter, MangHeBoxDetailsBean> {

    /**
     * Copied from the launching intent and set to 0 when the extra is absent.
     */
    int todo;

    //商品
    MangHeBoxBean patchBox;
    //动画对象
    ObjectAnimator rotation;
    /**
     * Kept so onDestroy can end the bus subscription; otherwise the handler would go on receiving
     * events after the screen is gone.
     */
    Subscription subscribe;
    /**
     * Built on the first share click and reused; the bus handler dismisses it after a successful
     * share.
     */
    DialogShare dialogShare;
    private ImageView box_details_sound;
    private TextView patch_details_num;
    private TextView view_patch_box_name;
    //可领取份数
    public int opencount;
    //可分享领取份数
    public int maxcount;
    /**
     * Created only through initWcpfu, so each share callback calls that first.
     */
    WeChatPayForUtil weChatPayForUtil;

    public static void luanchActivity(Context context, int todo, MangHeBoxBean patchBox) {
        Intent intent = new Intent(context, PatchBoxActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("patchBox", patchBox);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips a subscription that was never made or has already ended.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to EventBusEntity posts on the shared bus; the subscription stays active
        // until onDestroy.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity t) {
                if (t.getMsg().equals("SHARE_WX")) {
                    // Both payloads must be present. The data2 value marks the share kind, and
                    // only "webpage2" results are shown as a toast.
                    if (t.getData() != null && t.getData2() != null) {
                        if (t.getData2().equals("webpage2")) {
                            JUtils.Toast(t.getData().toString());
                        }
                        // When the text matches the share-success string and the kind is
                        // "webpage2", the dialog is closed and the presenter reports the share,
                        // which on success re-reads the open counts.
                        if (t.getData().toString().equals(getString(R.string.wx_share_tv1)) && t.getData2().equals("webpage2")) {
                            if (dialogShare != null && dialogShare.isShowing()) {
                                dialogShare.dismiss();
                            }
                            getPresenter().requestShareSize();
                        }
                    }

                }
                // A post with this message closes the screen.
                if (t.getMsg().equals("EVENT_MAIN_CABINET")) {
                    finish();
                }
            }

        });
    }

    public void initResultBox(int todo, CabinetBean bean, MangHeBoxBean patchBoxBean, int patchconut) {
        BoxOneLoadingActivity.luanchActivity(PatchBoxActivity.this, 1, todo, bean, patchBoxBean, patchconut);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        patchBox = (MangHeBoxBean) getIntent().getSerializableExtra("patchBox");
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setDarkMode(this);
        // The top bar is padded by the status bar height so its content sits below the status bar
        // that StatusBarUtil has just set up.
        int statusBarHeight = JUtils.getStatusBarHeight();
        get(R.id.patch_box_bar_ll).setPadding(0, statusBarHeight, 0, 0);
        view_patch_box_name = get(R.id.view_patch_box_name);
        box_details_sound = get(R.id.patch_box_sound);
        patch_details_num = get(R.id.patch_details_num);
        // Goods show three per row with 8dp gaps, converted to pixels, including edge and start
        // padding.
        getListView().getRecyclerView().setLayoutManager(new GridLayoutManager(this, 3));
        getListView().getRecyclerView()
                .addItemDecoration(new SpaceDecoration(JUtils.dip2px(8))
                        .setPaddingEdgeSide(true)
                        .setPaddingStart(true));

    }

    @Override
    public void initData() {
        super.initData();
        setBoxInfo();
        // A stored 0 means music is on, so playback and the icon spin start here; any other value
        // only shows the off icon.
        if ((int) SPHelp.getUserParam("SP_MUSIC_BGM", 0) == 0) {
            changeBgMusic(0);
        } else {
            box_details_sound.setImageResource(R.mipmap.ic_sound_off);
        }
        // The first load goes through the presenter's refresh, which loads page 0 and then fetches
        // the open counts.
        getPresenter().onRefresh();
    }

    /**
     * Called again by the presenter once the box from the server replaces the one from the intent.
     */
    public void setBoxInfo() {
        view_patch_box_name.setText(patchBox.getName());
    }

    /**
     * Shows the number of boxes that can be opened now as a badge, hidden at zero or below: 3
     * shows "3", while 0 hides it.
     */
    public void changeShareSize(int sharesize) {
        patch_details_num.setText("" + sharesize);
        patch_details_num.setVisibility(sharesize > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new PatchBoxViewHolder(parent);
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<PatchBoxActivityPresenter>.BaseTitleBar titleBar) {
        // Hides the framework toolbar; the layout's own bar carries the back button.
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Sends taps on these five views to onClick below.
        setOnClickListener(this, R.id.patch_box_rule, R.id.patch_box_sound, R.id.patch_details_open, R.id.patch_details_share, R.id.patch_box_back);
    }

    /**
     * Creating the helper lazily keeps one share helper for the life of the activity.
     */
    public void initWcpfu() {
        if (weChatPayForUtil == null) {
            weChatPayForUtil = new WeChatPayForUtil(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.patch_box_back:
                finish();
                break;
            case R.id.patch_box_rule:
                WebViewCommonActivity.luanchActivity(this, 3);
                break;
            case R.id.patch_box_sound:
                // Flips the stored state: 0 (on) becomes 1 (off), and any other value becomes 0.
                changeBgMusic((int) SPHelp.getUserParam("SP_MUSIC_BGM", 0) == 0 ? 1 : 0);
                break;
            case R.id.patch_details_open:
                // Opening needs a positive opencount from the last count request and asks for one
                // box. With none left, the toast depends on whether share-earned openings remain
                // (maxcount > 0) or not.
                if (opencount > 0) {
                    getPresenter().requestBoxfufei(patchBox, 1);
                } else {
                    if (maxcount > 0) {
                        JUtils.Toast(getString(R.string.share_tv6));
                    } else {
                        JUtils.Toast(getString(R.string.share_tv5));
                    }
                }
                break;
            case R.id.patch_details_share:
                // Both callbacks send the same link, title and nickname-tagged description. They
                // differ only in the last argument: 1 for the timeline callback and 0 for the
                // session callback.
                if (dialogShare == null) {
                    dialogShare = new DialogShare(this, new DialogShare.DialogShareListener() {
                        @Override
                        public void wxSceneTimeline(int code) {
                            initWcpfu();
                            weChatPayForUtil.share(code, BaseApplication.getInstance().share_url_defalut(""), getString(R.string.share_title),
                                    "【" + UserDataManager.newInstance().getUserInfo().getNickname() + "】" + getString(R.string.share_desc), 1);
                        }

                        @Override
                        public void WXSceneSession(int code) {
                            initWcpfu();
                            weChatPayForUtil.share(code, BaseApplication.getInstance().share_url_defalut(""), getString(R.string.share_title),
                                    "【" + UserDataManager.newInstance().getUserInfo().getNickname() + "】" + getString(R.string.share_desc), 0);
                        }
                    }, true, 2);
                }
                // The dialog title is reset every time it is shown.
                dialogShare.dialog_share_title.setText(getString(R.string.share_tv9));
                dialogShare.show();
                break;
        }
    }

    /**
     * State 0 turns music on and 1 turns it off. The choice is stored, passed to the application
     * together with the value 5, and shown by the icon and its spin.
     */
    public void changeBgMusic(int state) {
        box_details_sound.setImageResource(state == 0 ? R.mipmap.ic_sound_open : R.mipmap.ic_sound_off);
        SPHelp.setUserParam("SP_MUSIC_BGM", state);
        BaseApplication.getInstance().changeBgMusic(5, state == 0);
        if (state == 0) {
            // The animator is created lazily, so the first turn-on builds it before starting it.
            // Later turn-ons resume it from where pause left it.
            if (rotation == null) {
                donghua();
            }
            if (rotation.isPaused()) {
                rotation.resume();
            } else {
                rotation.start();
            }
        } else {
            // The null check covers turning music off before it was ever on, when no animator
            // exists yet.
            if (rotation != null) {
                rotation.pause();
            }
        }
    }

    public void donghua() {
        // Spins the sound icon from 0 to 359 degrees every 5 seconds at a constant rate, repeating
        // forever.
        rotation = ObjectAnimator.ofFloat(box_details_sound, "rotation", 0.0f, 359.0f);
        // 动画重复次数
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        // 时间插值器  动画以均匀的速率改变
        rotation.setInterpolator(new LinearInterpolator());
        // 动画周期（运行时长）
        rotation.setDuration(5 * 1000);
    }

    @Override
    protected ListConfig getConfig() {
        // Pull-to-refresh and load-more are on, and the no-more display is off.
        ListConfig config = super.getConfig();
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(true);
        return config;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_patch_box;
    }

}
