/*
 * Builds the account screen: a logged-in or logged-out header with avatar, nickname and score, an
 * agent panel or promotional banner, a sign-in indicator, and tiles that open other screens. Data
 * requests go through the presenter bound by the annotation, and setTeamInfo and initbanner have
 * no callers here, so they render data supplied from outside. RxBus events received from onCreate
 * trigger refreshes, a logout reset or a forwarded tap. initView must bind every view before the
 * first changeUserInfo, and initData then asks the presenter for the remaining data. Login state
 * and profile values are re-read from UserDataManager on each refresh.
 */
package com.talvilia.box.blind.ui.function.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelronex.frame.base.fragment.BeamFragment;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.hjq.shape.view.ShapeTextView;
import com.kymjs.rxvolley.rx.RxBus;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.listener.OnBannerClickListener;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.dialog.DialogShare;
import com.talvilia.box.blind.ui.dialog.DialogSign;
import com.talvilia.box.blind.ui.function.common.BannerAgentViewHolder;
import com.talvilia.box.blind.ui.function.login.LoginMenuActivity;
import com.talvilia.box.blind.ui.function.mine.agent.AgentMenuActivity;
import com.talvilia.box.blind.ui.function.mine.coupon.CouponMenuActivity;
import com.talvilia.box.blind.ui.function.mine.feedback.FeedBackActivity;
import com.talvilia.box.blind.ui.function.mine.msg.NotifyMenuActivity;
import com.talvilia.box.blind.ui.function.mine.order.OrderMenuActivity;
import com.talvilia.box.blind.ui.function.mine.personal.AgentYqmActivity;
import com.talvilia.box.blind.ui.function.mine.personal.PersonalActivity;
import com.talvilia.box.blind.ui.function.mine.record.MangHeRecordActivity;
import com.talvilia.box.blind.ui.function.mine.record.integral.IntegralRecordMenuActivity;
import com.talvilia.box.blind.ui.function.mine.redraw.RedrawCardMenuActivity;
import com.talvilia.box.blind.ui.model.AdvIntegralBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.SignBean;
import com.talvilia.box.blind.ui.model.SignRewardBean;
import com.talvilia.box.blind.ui.model.UserDataBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.talvilia.box.blind.wxpay.WeChatPayForUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(MineFragmentPresenter.class)
public class MineFragment extends BeamFragment<MineFragmentPresenter> implements View.OnClickListener {
    private RelativeLayout mine_logout_rl, mine_login_rl;
    private ImageView mine_login_header_iv;
    private TextView mine_nickName, mine_score;
    private ImageView mine_sign_iv;
    private RelativeLayout mine_sign_rl;
    public TextView mine_cabinet_count, mine_manghe_count;
    /**
     * Indicator images that the logout event hides; nothing else in this class changes their
     * visibility.
     */
    public ImageView mine_fahuo_iv, mine_shouhuo_iv, mine_coupon_iv, mine_kefu_iv, mine_mh_count_iv, mine_xiaoxi_iv;
    /**
     * Latest sign-in status. This class only reads it, in signData, the sign tile tap and
     * initSign, so it may be null before any status is set.
     */
    public SignBean signBean;
    private RelativeLayout mine_agent;
    private RelativeLayout mine_agent_menu_rl;
    private Banner mine_agent_banner;
    private TextView view_agent_limit, view_agent_baifen;
    private ShapeTextView view_agent_yes_lq;
    private TextView view_agent_money;
    private ProgressBar view_agent_bar;
    private TextView personal_yqm;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    private WeChatPayForUtil weChatPayForUtil;
    /**
     * RxBus subscription opened in onCreate and released in onDestroy, so events stop reaching
     * this fragment once it is destroyed.
     */
    Subscription subscribe;
    DialogShare dialogShare;
    DialogSign dialogSign;
    /**
     * Holds only the most recent success-delay timer started by initSign with type 1; onDestroy
     * cancels that one.
     */
    private CountDownTimer timer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null and isUnsubscribed checks let destroy run even if onCreate never subscribed or
        // the subscription already ended.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every message is checked with its own if rather than else-if, so one event is matched
        // against every branch. A message matching none of them is ignored.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("SHARE_WX")) {
                    // The toast is shown only when data is present and data2 is "webpage1", so
                    // share results tagged otherwise are dropped silently.
                    if (eventBusEntity.getData() != null && eventBusEntity.getData2() != null && eventBusEntity.getData2().equals("webpage1")) {
                        JUtils.Toast(eventBusEntity.getData().toString());
                    }
                }
                if (eventBusEntity.getMsg().equals("EVENT_CHANGE_USER_INFO")) {
                    changeUserAllInfo(0);
                }
                if (eventBusEntity.getMsg().equals("EVENT_CHANGE_USER_HEADER")) {
                    // Clearing head_flag makes the next avatar load skip Glide's memory cache, so
                    // a newly uploaded picture replaces the old one rather than reusing it.
                    head_flag = false;
                    changeHead();
                }
                if (eventBusEntity.getMsg().equals("EVENT_MINE_USER_INFO")) {
                    changeUserInfo();
                }
                if (eventBusEntity.getMsg().equals("EVENT_MINE_AGEMT")) {
                    if (mine_agent != null) {
                        mine_agent.performClick();
                    }
                }
                if (eventBusEntity.getMsg().equals("EVENT_LOGOUT")) {
                    // On logout the counts drop to zero and indicators are hidden. signData(1,
                    // false) forces the sign dot off, and the agent banner is requested again for
                    // the logged-out layout.
                    mine_cabinet_count.setText("0");
                    mine_manghe_count.setText("0");
                    mine_fahuo_iv.setVisibility(View.GONE);
                    mine_shouhuo_iv.setVisibility(View.GONE);
                    mine_coupon_iv.setVisibility(View.GONE);
                    mine_kefu_iv.setVisibility(View.GONE);
                    mine_mh_count_iv.setVisibility(View.GONE);
                    mine_xiaoxi_iv.setVisibility(View.GONE);
                    signData(1, false);
                    changeUserInfo();
                    changeAgent();
                    getPresenter().getAgentBanner();
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        int height = JUtils.getStatusBarHeight();
        JLog.e(height + "====");
        RelativeLayout mine_rl = get(R.id.mine_rl);
        // Top padding equal to the status bar height, added to the header's height as well, pushes
        // its content below the status bar while the header still extends underneath it.
        mine_rl.setPadding(0, height, 0, 0);
        ViewGroup.LayoutParams layoutParams = mine_rl.getLayoutParams();
        layoutParams.height += height;
        mine_rl.setLayoutParams(layoutParams);

        mine_logout_rl = get(R.id.mine_logout_rl);
        mine_login_rl = get(R.id.mine_login_rl);
        mine_login_header_iv = get(R.id.mine_login_header_iv);
        mine_nickName = get(R.id.mine_nickName);
        mine_cabinet_count = get(R.id.mine_cabinet_count);
        mine_manghe_count = get(R.id.mine_manghe_count);
        mine_score = get(R.id.mine_score);
        mine_fahuo_iv = get(R.id.mine_fahuo_iv);
        mine_shouhuo_iv = get(R.id.mine_shouhuo_iv);
        mine_coupon_iv = get(R.id.mine_coupon_iv);
        mine_kefu_iv = get(R.id.mine_kefu_iv);
        mine_mh_count_iv = get(R.id.mine_mh_count_iv);
        mine_xiaoxi_iv = get(R.id.mine_xiaoxi_iv);
        mine_sign_rl = get(R.id.mine_sign_rl);
        mine_sign_iv = get(R.id.mine_sign_iv);
        mine_agent = get(R.id.mine_agent);
        mine_agent_menu_rl = get(R.id.mine_agent_menu_rl);
        mine_agent_banner = get(R.id.mine_agent_banner);
        view_agent_limit = get(R.id.view_agent_limit);
        view_agent_baifen = get(R.id.view_agent_baifen);
        view_agent_yes_lq = get(R.id.view_agent_yes_lq);
        view_agent_money = get(R.id.view_agent_money);
        view_agent_bar = get(R.id.view_agent_bar);
        personal_yqm = get(R.id.personal_yqm);
        // Must run after all the fields above are bound, since it writes to them and calls
        // changeHead and changeAgent.
        changeUserInfo();
    }

    void changeUserInfo() {
        UserDataBean userInfo = UserDataManager.newInstance().getUserInfo();
        // Exactly one of the two header panels is visible, chosen by the login flag.
        mine_logout_rl.setVisibility(userInfo.isLoginStatus() ? View.GONE : View.VISIBLE);
        mine_login_rl.setVisibility(userInfo.isLoginStatus() ? View.VISIBLE : View.GONE);
        mine_nickName.setText(userInfo.getNickname());
        mine_score.setText(userInfo.getScore() + "");
        // Clears Glide's memory cache so avatar images already cached in memory are not reused on
        // this refresh.
        Glide.get(getContext()).clearMemory();
        changeHead();
        changeAgent();
    }

    /**
     * False until the first avatar load; while false the load skips the memory cache. The
     * header-change event sets it back to false.
     */
    private boolean head_flag;

    public void changeHead() {
        JLog.e(head_flag + "");
        // The disk cache is also disabled, and the default header image covers both loading and
        // failure, including a null or empty URL.
        Glide.with(this).asBitmap().load(UserDataManager.newInstance().getUserInfo().getIconurl()).apply(new RequestOptions().circleCrop().skipMemoryCache(!head_flag).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.ic_header_default).error(R.mipmap.ic_header_default)).into(mine_login_header_iv);
        head_flag = true;
    }

    /**
     * The dot is hidden and the shake stopped when code is 1 or flag stays true. If a status
     * exists and flag is passed as true, flag is replaced by whether a re-sign is allowed or the
     * not-signed count is at or below zero. For example, signData(0, true) with isReSign 0 and
     * notSignIn 2 shows the dot and shakes.
     */
    public void signData(int code, boolean flag) {
        if (signBean != null && flag) {
            flag = signBean.getIsReSign() == 1 || signBean.getNotSignIn() <= 0;
        }
        if (flag || code == 1) {
            mine_sign_iv.setVisibility(View.GONE);
            mine_sign_rl.clearAnimation();
        } else {
            mine_sign_iv.setVisibility(View.VISIBLE);
            mine_sign_rl.startAnimation(shakeAnimation(4));
        }
        // Reports the dot state to other listeners: code 0 when hidden and 1 when shown, using the
        // same condition as the branch above.
        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_RED_POINT_MINE").setCode(flag || code == 1 ? 0 : 1));
    }

    @Override
    public void initData() {
        super.initData();
        // Code 1 skips the user info request, since initView has already drawn from the stored
        // profile.
        changeUserAllInfo(1);
        // Requested once, on initial data load.
        getPresenter().zdyqm();
    }

    /**
     * Code 1 skips getUserInfo, and only codes 0 and 1 request the sign status. Any other code
     * refreshes user info but not the sign status. The remaining requests run for every code.
     */
    public void changeUserAllInfo(int code) {
        JLog.e("changeUserAllInfo=====" + code);
        if (code != 1) {
            getPresenter().getUserInfo(0);
        }
        getPresenter().getMyRewardCount();
        getPresenter().getMangHeCount();
        getPresenter().getOrderPoint();
        if (code == 0 || code == 1) {
            getPresenter().getSignStatus2(null, 0);
        }
        getPresenter().getTeamMoney(3);
        getPresenter().getAgentBanner();
    }

    /**
     * Amounts arrive as integers and are converted for display by CurrencyUtil. The claim button
     * styling and tag depend on the unrounded percent fl, while the label shows the floored fl3.
     */
    public void setTeamInfo(int total_money, int all_team_money, int back_money, int bonus_money, int team_mnum) {
        view_agent_limit.setText(String.format(getString(R.string.agent_menu_tv23), CurrencyUtil.changeFL2YDouble4(all_team_money) + ""));
        view_agent_money.setText(String.format(getString(R.string.agent_menu_tv26), CurrencyUtil.changeFL2YDouble(back_money) + ""));

        // The progress amount is back_money minus total_money, and it can be negative when
        // total_money is larger.
        int cha = (back_money - total_money);
        // If all_team_money is 0, the percent is taken as 0, as the division would give Infinity
        // or NaN. The floored percent is worked out in decimal, so 29 of 100 shows 29.00.
        double fl = all_team_money == 0 ? 0 : (double) cha / all_team_money * 100;
        // Floors to two decimals, so a cha of 2 over 3 gives fl of 66.666… but fl2 of 66.66. With
        // negative cha, floor rounds further from zero, so -1 over 3 gives -33.34.
        double fl2 = all_team_money == 0 ? 0 : BigDecimal.valueOf(cha).multiply(BigDecimal.valueOf(100))
                .divide(BigDecimal.valueOf(all_team_money), 2, BigDecimal.ROUND_FLOOR).doubleValue();
        String fl3 = CurrencyUtil.changeFL2YDouble3(fl2);
        JLog.e("=====" + fl + "===" + fl2 + "===" + fl3);

        view_agent_yes_lq.setTextColor(ContextCompat.getColor(getContext(), fl >= 100 ? R.color.color_white_ff : R.color.color_black_33_66));
        // The tag records whether the claim is available (fl of at least 100), and onClick reads
        // it before requesting the claim.
        view_agent_yes_lq.setTag(Boolean.valueOf(fl >= 100));
        view_agent_yes_lq.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), fl >= 100 ? R.color.color_yew_ff87 : R.color.color_gary_eb)).intoBackground();

        view_agent_baifen.setText(fl3 + "");
        // The bar's range is the team total. ProgressBar clamps progress into 0..max, so a
        // negative or excess cha shows as empty or full.
        view_agent_bar.setMax(all_team_money);
        view_agent_bar.setProgress(cha);
    }

    /**
     * Agent type 2 with a login shows the agent panel and hides the banner; any other case shows
     * the banner instead.
     */
    public void changeAgent() {
        UserDataBean userInfo = UserDataManager.newInstance().getUserInfo();
        if (userInfo.isLoginStatus() && userInfo.getAgent() == 2) {
            mine_agent.setVisibility(View.VISIBLE);
            mine_agent_banner.setVisibility(View.GONE);
        } else {
            mine_agent.setVisibility(View.GONE);
            mine_agent_banner.setVisibility(View.VISIBLE);
        }
        // The label text depends on whether the user already has an agentup value, the same test
        // onClick uses before opening the invite code screen.
        personal_yqm.setText(getString(TextUtils.isEmpty(userInfo.getAgentup()) ? R.string.register_account_tv9 : R.string.register_account_tv11));
        mine_agent_menu_rl.setVisibility((mine_agent.getVisibility() == View.GONE && mine_agent_banner.getVisibility() == View.GONE) ? View.GONE : View.VISIBLE);
    }

    /**
     * Page list handed to the banner in initbanner; this class never adds to it, so its contents
     * come from outside.
     */
    List<AdvIntegralBean> url = new ArrayList<>();
    public void initbanner() {
        // Pages rotate every 2000 ms in a loop. A tap on any page is forwarded as a tap on the
        // agent panel, so it passes through the same login check in onClick.
        mine_agent_banner.setAutoPlay(true).setLoop(true).setDelayTime(2000).setBannerAnimation(Transformer.Default).setPages(url, new BannerAgentViewHolder()).setBannerStyle(0).setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(List data, int position) {
                //跳转代理界面
                mine_agent.performClick();
            }
        });
        mine_agent_banner.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner field is null until initView runs, hence the checks here and in onStop;
        // autoplay runs only while the fragment is started.
        if (mine_agent_banner != null) mine_agent_banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mine_agent_banner != null) mine_agent_banner.stopAutoPlay();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Every id listed here is routed to onClick; an id with no case below does nothing beyond
        // the login check.
        setOnClickListener(this, R.id.mine_logout_rl, R.id.mine_redraw_card, R.id.mine_login_header_rl, R.id.mine_personal_ll, R.id.mine_sign_rl, R.id.mine_score_ll2, R.id.mine_score_ll3, R.id.mine_score_ll, R.id.mine_share_ll, R.id.mine_agent, R.id.view_agent_yes_lq, R.id.presonal_yqm_rl, R.id.mine_order, R.id.mine_fahuo, R.id.mine_shouhuo, R.id.mine_wancheng, R.id.mine_qekf, R.id.mine_qd, R.id.mine_coupon, R.id.mine_xiaoxi, R.id.mine_record, R.id.mine_setting, R.id.mine_kefu);
    }

    public void initWcpfu() {
        // Created lazily on the first share and reused afterwards.
        if (weChatPayForUtil == null) {
            weChatPayForUtil = new WeChatPayForUtil(getContext());
        }
    }

    @Override
    public void onClick(View view) {
        //未登录时只有部分按钮可点击
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            // While logged out only settings, the two text tiles and the feedback tile work. Any
            // other tap opens the login screen with argument 1 and returns before the switch.
            boolean flag = (view.getId() == R.id.mine_setting || view.getId() == R.id.mine_qd || view.getId() == R.id.mine_qekf || view.getId() == R.id.mine_kefu);
            if (!flag) {
                //去登录界面
                LoginMenuActivity.luanchActivity(getContext(), 1);
                return;
            }
        }
        switch (view.getId()) {
            case R.id.mine_agent: {
                AgentMenuActivity.luanchActivity(getContext(), 0);
                break;
            }
            case R.id.mine_coupon: {
                CouponMenuActivity.luanchActivity(getContext(), 1, null);
                break;
            }
            case R.id.mine_fahuo: {
                OrderMenuActivity.luanchActivity(getContext(), 0);
                break;
            }
            case R.id.mine_kefu: {
                FeedBackActivity.luanchActivity(getContext(), 0);
                break;
            }
            case R.id.mine_logout_rl: {
                LoginMenuActivity.luanchActivity(getContext(), 1);
                break;
            }
            case R.id.mine_login_header_rl: {
                PersonalActivity.luanchActivity(getContext(), 0);
                break;
            }
            case R.id.presonal_yqm_rl: {
                UserDataBean info = UserDataManager.newInstance().getUserInfo();
                if (TextUtils.isEmpty(info.getAgentup())) {
                    AgentYqmActivity.luanchActivity(getContext(), 0);
                }
                break;
            }
            case R.id.view_agent_yes_lq: {
                // The tag is unset until setTeamInfo runs, so taps before team data arrives, or
                // while the percent is below 100, do nothing.
                if (view_agent_yes_lq != null && view_agent_yes_lq.getTag() != null && (Boolean) view_agent_yes_lq.getTag()) {
                    getPresenter().agentLqRt();
                }
                break;
            }
            case R.id.mine_order: {
                OrderMenuActivity.luanchActivity(getContext(), 0);
                break;
            }
            case R.id.mine_personal_ll: {
                PersonalActivity.luanchActivity(getContext(), 0);
                break;
            }
            case R.id.mine_qd: {
                // Shows the stored user parameter in the mine_qd2 text view, falling back to the
                // key itself when nothing is stored; the next case does the same with a different
                // key.
                String text = (String) SPHelp.getUserParam("test_ins", "test_ins");
                TextView textView = get(R.id.mine_qd2);
                textView.setText(text);
                break;
            }
            case R.id.mine_qekf: {
                String text = (String) SPHelp.getUserParam("test_hq", "test_hq");
                TextView textView = get(R.id.mine_qd2);
                textView.setText(text);
                break;
            }
            case R.id.mine_record: {
                MangHeRecordActivity.luanchActivity(getContext(), 0);
                break;
            }
            case R.id.mine_redraw_card: {
                RedrawCardMenuActivity.luanchActivity(getContext(), 1, null);
                break;
            }
            case R.id.mine_score_ll: {
                IntegralRecordMenuActivity.luanchActivity(getContext(), 0);
                break;
            }
            case R.id.mine_score_ll2: {
                //去盲盒柜
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MAIN_CABINET"));
                break;
            }
            case R.id.mine_score_ll3: {
                MangHeCountActivity.luanchActivity(getContext(), 0);
                break;
            }
            case R.id.mine_setting: {
                SettingCommonActivity.luanchActivity(getContext(), 0);
                break;
            }
            case R.id.mine_share_ll: {
                // The dialog is built once and kept. Its two callbacks send the same title, link
                // and description and differ only in the final argument, 1 for timeline and 0 for
                // session.
                if (dialogShare == null) {
                    dialogShare = new DialogShare(getContext(), new DialogShare.DialogShareListener() {
                        @Override
                        public void wxSceneTimeline(int type) {
                            initWcpfu();
                            String title = BaseApplication.getInstance().getShareBean().getTitle();
                            weChatPayForUtil.share(type, BaseApplication.getInstance().share_url_defalut(""), TextUtils.isEmpty(title) ? getString(R.string.share_title) : title, "【" + UserDataManager.newInstance().getUserInfo().getNickname() + "】" + getString(R.string.share_desc), 1);
                        }

                        @Override
                        public void WXSceneSession(int type) {
                            initWcpfu();
                            String title = BaseApplication.getInstance().getShareBean().getTitle();
                            weChatPayForUtil.share(type, BaseApplication.getInstance().share_url_defalut(""), TextUtils.isEmpty(title) ? getString(R.string.share_title) : title, "【" + UserDataManager.newInstance().getUserInfo().getNickname() + "】" + getString(R.string.share_desc), 0);
                        }
                    }, true, 1);
                }
                dialogShare.dialog_share_title.setText(getString(R.string.share_tv3));
                dialogShare.show();
                break;
            }
            case R.id.mine_shouhuo: {
                OrderMenuActivity.luanchActivity(getContext(), 1);
                break;
            }
            case R.id.mine_sign_rl: {
                // A fetched status for the current user that is marked signed leads to the record
                // scan below. Otherwise, or if the status has no record dated today with a
                // positive id, a sign request is sent.
                boolean flag = signBean!=null&& UserDataManager.newInstance().getUserInfo().getId().equals(signBean.getUid()) && signBean.getIsSign() == 1;
                if (flag) {
                    boolean flag3 = false;
                    if (signBean.getSignRecord().size()>0) {
                        for (SignRewardBean bean : signBean.getSignRecord()) {
                            if (bean.getSdate().equals(signBean.getNow()) && bean.getId() > 0) {
                                flag3 = true;
                                break;
                            }
                        }
                    }
                    if (flag3) {
                        // Today's record already exists, so the dialog opens with type 0 and no
                        // request is made.
                        initSign(null, 0);
                    } else {
                        getPresenter().requestSign();
                    }
                } else {
                    getPresenter().requestSign();
                }
                break;
            }
            case R.id.mine_wancheng: {
                OrderMenuActivity.luanchActivity(getContext(), 2);
                break;
            }
            case R.id.mine_xiaoxi: {
                NotifyMenuActivity.luanchActivity(getContext(), 0);
                break;
            }
        }
    }

    /**
     * Set by type 1 in initSign and cleared by any type other than 1 or 2. A pending timer shows
     * the success view only if the flag is still true when it fires.
     */
    private boolean flag;

    /**
     * The dialog is created lazily and reused. Without a status it gets a placeholder with
     * isReSign -1 and a sign count of "0". Type 1 shows success after a delay, type 2 shows it at
     * once, and any other type cancels a pending delayed success.
     */
    public void initSign(SignRewardBean bean, int type) {
        if (dialogSign == null) {
            dialogSign = new DialogSign(getContext(), new DialogSign.Listener() {
                @Override
                public void buqian() {
                    getPresenter().requestSignBu();
                }

                @Override
                public void monthlq() {
                    getPresenter().requestSignLq();
                }
            }, false);
        }
        dialogSign.setSignBean(signBean == null ? new SignBean().setIsReSign(-1).setSignCount("0") : signBean);
        dialogSign.setData();

        if (!dialogSign.isShowing()) {
            dialogSign.show();
            // Runs only when the dialog was not already showing. Each item whose date equals the
            // dialog's current date and has a positive id is flagged, and every other item is
            // unflagged.
            if (dialogSign.adapter.list != null && dialogSign.adapter.list.size() > 0) {
                for (SignRewardBean bean2 : dialogSign.adapter.list) {
                    bean2.set_flag(dialogSign.getSignBean().getNow().equals(bean2.getSdate()) && bean2.getId() > 0);
                }
                dialogSign.adapter.notifyDataSetChanged();
            }
        }
        if (type == 1) {
            flag = true;
            // A 1050 ms countdown with a 1000 ms interval acts as a one-shot delay; only onFinish
            // does work.
            timer = new CountDownTimer(1050, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    if (flag) {
                        // The dialog may have been dismissed during the delay, so success is shown
                        // only if it is still open.
                        if (dialogSign != null && dialogSign.isShowing()) {
                            dialogSign.disSuccess(bean);
                        }
                    }
                }
            }.start();
        } else if (type == 2) {
            dialogSign.disSuccess(bean);
        } else {
            flag = false;
        }
    }

    /**
     * Rotates about the view's centre. CycleInterpolator runs a sine wave from -1 to 1, so the
     * angle swings between -20 and 20 degrees, counts times per 3000 ms pass. With counts 4, each
     * swing takes 750 ms. A repeat count of -1 repeats forever until clearAnimation is called.
     */
    public static Animation shakeAnimation(final int counts) {
        RotateAnimation rotate = new RotateAnimation(
                0, 20f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new CycleInterpolator(counts));
        rotate.setRepeatCount(-1);
        rotate.setDuration(3*1000L);
        return rotate;

    }
}
