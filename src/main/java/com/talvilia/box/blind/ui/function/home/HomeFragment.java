/*
 * Builds and drives the home screen: a header with two featured boxes, ad slots and a banner, a
 * list of box rows, a barrage of recent wins, and several promotional dialogs. initData asks the
 * presenter for pump ads, tehui data, a banner and a refresh. Public fill methods such as setData,
 * setItemData, initpmdData, initGoodsData, setTwoGoods, initDialogPump and inittehui write the
 * results into views. Timed pump rows each own a CountDownTimer kept in countDownMap, and these
 * timers are cancelled whenever the list is rebuilt or the fragment is destroyed. An RxBus
 * subscription, held from onCreate to onDestroy, turns app-wide events into presenter requests,
 * dialogs and BoxDetailsActivity launches, and bannerAdv often reaches that subscription by
 * posting an event back through it.
 */
package com.talvilia.box.blind.ui.function.home;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelronex.frame.base.fragment.BeamFragment;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.ui.dialog.DialogBoxMore;
import com.talvilia.box.blind.ui.dialog.DialogSpecialNoteTip;
import com.talvilia.box.blind.ui.function.MainActivity;
import com.talvilia.box.blind.ui.function.common.BannerTopAdapter;
import com.talvilia.box.blind.ui.function.hd.DialogPump;
import com.talvilia.box.blind.ui.function.hd.DialogTeHuiHD;
import com.talvilia.box.blind.ui.function.hd.bless.WeekBlessListActivity;
import com.talvilia.box.blind.ui.function.hd.poolcar.PoolCarMenuActivity;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsActivity;
import com.talvilia.box.blind.ui.function.home.details.BoxPayConfirmActivity;
import com.talvilia.box.blind.ui.function.login.LoginMenuActivity;
import com.talvilia.box.blind.ui.function.mine.HeHeLeActivity;
import com.talvilia.box.blind.ui.model.AdvIntegralBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.HeHeLeBean;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.PmdBean;
import com.talvilia.box.blind.ui.model.TehuiBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.view.AutoScrollRecyclerView;
import com.talvilia.box.blind.ui.view.dm.BarrageView;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 首页
 */
@RequiresPresenter(HomeFragmentPresenter.class)
public class HomeFragment extends BeamFragment<HomeFragmentPresenter> implements View.OnClickListener {
    SwipeRefreshLayout home_srl;
    NestedScrollView home_nsv;
    View view_home_header_box_ll;
    private LinearLayout home_connect_ll;
    private ImageView view_home_header_box_left_goods_iv2, view_home_header_box_left_goods_iv, view_home_header_box_left_iv;
    private ImageView view_home_header_box_right_goods_iv2, view_home_header_box_right_goods_iv, view_home_header_box_right_iv;
    private TextView view_home_header_box_left_money, view_home_header_box_left_name, view_home_header_box_left_price;
    private TextView view_home_header_box_right_money, view_home_header_box_right_name, view_home_header_box_right_price;
    /**
     * The two header boxes: index 0 fills the left card and index 1 fills the right card. onClick
     * reads this list after checking its size.
     */
    private List<MangHeBoxBean> box_two;
    BannerViewPager view_home_header_banner;
    View view_home_header_box_left_rl, view_home_header_box_right_rl, view_home_wxfl;
    BarrageView view_integral_barrage;
    ImageView view_home_gg, view_home_header_menu_2, view_home_header_menu_3;
    /**
     * Read by selBox and by the EVENT_TO_BOX_POS handler. Both do nothing when it is null or
     * empty.
     */
    public List<MangHeBoxBean> box_all;
    RecyclerView home_box_menu_rv;
    View home_box_details;
    /**
     * The view_home_wxfl click returns early while this is null or empty, so the
     * EVENT_WEEK_BLESS_WXFL event has no effect until it is set.
     */
    String url_wxfl;

    /**
     * Each of these dialogs is created on first use and then reused, so its listener must read
     * current data rather than keep data from when it was built.
     */
    DialogBoxMore dialogBoxMore;
    DialogPump dialogPump;
    DialogTeHuiHD dialogTeHuiHD;

    public static final String TAG = "aaaaaaaaaaa------";
    /**
     * Maps the hashCode of each pump row's countdown TextView to that row's timer, so
     * cancelAllTimers can stop every running countdown.
     */
    SparseArray<CountDownTimer> countDownMap = new SparseArray<>();
    /**
     * The RxBus subscription opened in onCreate. onDestroy releases it so that no handler runs
     * against a destroyed fragment.
     */
    Subscription subscribe;

    /**
     * Returns true when the user is not logged in, after it has already opened the login screen.
     * Callers use it as "if (getLogin(ctx)) return;", so true means stop.
     */
    public static boolean getLogin(Context context) {
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            LoginMenuActivity.luanchActivity(context, 1);
            return true;
        }
        return false;
    }

    /**
     * Opens the page only when the user is logged in, bean is non-null, clienturl is non-empty and
     * on equals 1. In every other case it silently does nothing.
     */
    public static void gotoHehele(Context context, HeHeLeBean bean) {
        if (getLogin(context)) return;
        if (bean != null && !TextUtils.isEmpty(bean.getClienturl()) && bean.getOn() == 1) {
            HeHeLeActivity.luanchActivity(context, 99, bean.getClienturl());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JLog.e(TAG + "onCreate");
        // Every msg check below is a separate if. Each check compares against a different string,
        // so at most one branch acts on a given event.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity event) {
                if (event.getMsg().equals("EVENT_BOX_BUY_SUCCESS")) {
                    // A box win is handled only when code3 is 1 and the payload is a
                    // MangHeBoxBean. code is passed on as msg2 and code2 is passed on as id.
                    if (event.getCode3() == 1 && event.getData() != null && event.getData() instanceof MangHeBoxBean) {
                        //盲盒奖品
                        buySuccess(event.getCode(), event.getCode2(), (MangHeBoxBean) event.getData());
                    }
                }
                // performClick goes through the view_home_wxfl case in onClick, so nothing opens
                // while url_wxfl is empty.
                if (event.getMsg().equals("EVENT_WEEK_BLESS_WXFL")) {
                    //弹出祝福微信弹窗
                    view_home_wxfl.performClick();
                }
                if (event.getMsg().equals("EVENT_HOME_BOX")) {
                    //重新刷新盲盒
                    getPresenter().requestBoxData2(0);
                }
                if (event.getMsg().equals("EVENT_ADV_TIAOZHUAN")) {
                    //广告跳
                    if (event.getData() instanceof AdvIntegralBean) {
                        bannerAdv((AdvIntegralBean) event.getData(), event.getCode());
                    }
                }
                // The re-posted EVENT_HOME_BOX comes back to this same subscriber, which then
                // calls requestBoxData2(0) to reload the boxes.
                if (event.getMsg().equals("EVENT_LOGOUT")) {
                    //登出
                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_HOME_BOX"));
                }
                if (event.getMsg().equals("EVENT_TEHUIHUODONG")) {
                    JLog.e("EVENT_TEHUIHUODONG\n" + flag_home_dialog_close + "\n" + flag_pump + "\n" + event.getCode() + "\n" + !DialogSpecialNoteTip.isOpen());
                    // The pump dialog is shown in mode 1 only for code 1, and only if it has not
                    // been marked closed and initDialogPump has already created it. The code 2
                    // that the dialog posts after its last ad is ignored here.
                    if (event.getCode() == 1 && !flag_home_dialog_close && dialogPump != null) {
                        dialogPump.pumpShow(1, flag_pump);
                    }
                }
                // EVENT_HOME_SANLIAN is posted by pump_view_remove when a timed row expires. If
                // the pump dialog is on screen at that moment, it is re-shown in mode 2.
                if (event.getMsg().equals("EVENT_HOME_SANLIAN")) {
                    if (dialogPump != null && dialogPump.isShowing()) {
                        dialogPump.pumpShow(2, false);
                    }
                }
                if (event.getMsg().equals("EVENT_MINE_USER_INFO")) {
                    // A false isEqual_uid means a different user's info arrived. The close flag is
                    // reset, pump data is requested again, and the box list is reloaded through
                    // EVENT_HOME_BOX.
                    if (!event.isEqual_uid()) {
                        flag_home_dialog_close = false;
                        getPresenter().getpump(1);
                        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_HOME_BOX"));

                    }
                }

                // Because isblockpack is true, selBox ignores the -1 and opens the first box whose
                // boxtype is 7 and whose isblockpac is 1.
                if (event.getMsg().equals("EVENT_MAIN_HOME_BOX_POSITION")) {
                    //主页点击跳转到盒子位置
                    selBox(-1, 1 == 1);
                }
                if (event.getMsg().equals("EVENT_TO_BOX_POS")) {
                    //运营非EVENT_MAIN_HOME_BOX_POSITION 进入跳转到盒子
                    int boxtype = event.getCode();
                    JLog.e("====" + boxtype + "==sadsad=");
                    // A code of -1 asks for a random box. Any other code opens that boxtype, and 7
                    // goes through the blockpack search.
                    if (boxtype == -1 && box_all != null && box_all.size() > 0) {
                        if (box_all.size() > 1) {
                            // Makes up to five random draws and skips boxes with isblockpac 1 or
                            // viewstyle 1. For example, with three boxes where only index 0 is
                            // skipped, the draws 0, 0, 2 open index 2. If all five draws land on
                            // skipped boxes, nothing opens.
                            for (int i = 0; i < 5; i++) {
                                int index = getRandomPos(0, box_all.size() - 1);
                                if (box_all.get(index).getIsblockpac() == 1 || box_all.get(index).getViewstyle() == 1) {
                                    continue;
                                }
                                selBox(box_all.get(index).getBoxtype(), false);
                                return;
                            }
                        } else {
                            // With a single box there is no draw and no skip check, so that box
                            // opens even if it is blockpack or viewstyle 1.
                            selBox(box_all.get(0).getBoxtype(), false);
                        }
                    } else if (boxtype != -1) {
                        selBox(boxtype, boxtype == 7);
                    }
                }
            }
        });
    }

    /**
     * nextInt's upper bound is exclusive, so max + 1 makes both ends reachable: for min 0 and max
     * 4 the result is 0 to 4. max must not be below min, or nextInt throws
     * IllegalArgumentException.
     */
    public int getRandomPos(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

    /**
     * Scans box_all in order and opens the first match, so among duplicate boxtypes the earliest
     * one wins. When no box matches, nothing happens.
     */
    public void selBox(int boxtype, boolean isblockpack) {
        JLog.e((box_all == null ? 0 : box_all.size()) + "====" + boxtype + "==sadsad=" + isblockpack);
        if (box_all == null || box_all.size() == 0) {
            return;
        }
        MangHeBoxBean data = null;
        // The blockpack box is found by boxtype 7 together with isblockpac 1, not by its position
        // in the list, so boxtype is not used on this path.
        if (isblockpack) {
            for (int i = 0; i < box_all.size(); i++) {
                //查找Boxtype 7  盲盘， 不一定是 第七位
                MangHeBoxBean box = box_all.get(i);
                if (box.getBoxtype() == 7 && box.getIsblockpac() == 1) {
                    data = box;
                    break;
                }
            }
        } else {
            for (int i = 0; i < box_all.size(); i++) {
                MangHeBoxBean box = box_all.get(i);
                JLog.e(box.getBoxtype() + "===" + i + "=====" + boxtype);
                if (box.getBoxtype() == boxtype) {
                    data = box;
                    break;
                }
            }
        }
        if (data != null) {
            BoxDetailsActivity.luanchActivity(getContext(), 0, data);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        JLog.e(TAG + "onDestroy");
        // Unsubscribing, stopping the barrage and cancelling the timers keep events, animation and
        // countdown callbacks from touching views after the fragment is gone.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if (view_integral_barrage != null) {
            view_integral_barrage.onDestroy();
        }
        cancelAllTimers();
    }

    @Override
    public void initView() {
        super.initView();
        View home_rl = get(R.id.home_rl);
        // Pads the header by the status bar height and grows its height by the same amount, so the
        // content keeps its size below the status bar. This expects a fixed pixel height in the
        // layout: adding to MATCH_PARENT (-1) or WRAP_CONTENT (-2) would turn it into a tiny pixel
        // size.
        int statusBarHeight = JUtils.getStatusBarHeight();
        home_rl.setPadding(0, statusBarHeight, 0, JUtils.dip2px(4));
        ViewGroup.LayoutParams layoutParams = home_rl.getLayoutParams();
        layoutParams.height = layoutParams.height + statusBarHeight;
        home_rl.setLayoutParams(layoutParams);
        home_connect_ll = get(R.id.home_connect_ll);

        view_home_wxfl = get(R.id.view_home_wxfl);
        view_home_gg = get(R.id.view_home_gg);
        home_srl = get(R.id.home_srl);
        home_nsv = get(R.id.home_nsv);
        // Pull-to-refresh asks the presenter for onRefresh(0). The first load in initData uses
        // onRefresh(1) instead.
        home_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().onRefresh(0);
            }
        });
        // i1 is the new vertical scroll offset. Refresh is enabled only at the very top, so a
        // downward swipe in the middle of the list scrolls instead of refreshing. Scrolling away
        // while a refresh is running disables the control.
        home_nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                // 滑动到顶规则
                if (i1 == 0) {
                    home_srl.setEnabled(true);
                } else {
                    if (home_srl.isRefreshing()) {
                        //已经消失
                        home_srl.setEnabled(false);
                    }
                }
            }
        });
        view_integral_barrage = get(R.id.view_home_header_barrage);
        view_home_header_banner = get(R.id.view_home_header_banner);
        view_home_header_menu_2 = get(R.id.view_home_header_menu_2);
        view_home_header_menu_3 = get(R.id.view_home_header_menu_3);
        view_home_header_box_ll = get(R.id.view_home_header_box_ll);
        view_home_header_box_left_rl = get(R.id.view_home_header_box_left_rl);
        view_home_header_box_left_iv = get(R.id.view_home_header_box_left_iv);
        view_home_header_box_left_money = get(R.id.view_home_header_box_left_money);
        view_home_header_box_left_price = get(R.id.view_home_header_box_left_price);
        view_home_header_box_left_name = get(R.id.view_home_header_box_left_name);
        view_home_header_box_left_goods_iv = get(R.id.view_home_header_box_left_goods_iv);
        view_home_header_box_left_goods_iv2 = get(R.id.view_home_header_box_left_goods_iv2);
        view_home_header_box_right_rl = get(R.id.view_home_header_box_right_rl);
        view_home_header_box_right_iv = get(R.id.view_home_header_box_right_iv);
        view_home_header_box_right_money = get(R.id.view_home_header_box_right_money);
        view_home_header_box_right_price = get(R.id.view_home_header_box_right_price);
        view_home_header_box_right_name = get(R.id.view_home_header_box_right_name);
        view_home_header_box_right_goods_iv = get(R.id.view_home_header_box_right_goods_iv);
        view_home_header_box_right_goods_iv2 = get(R.id.view_home_header_box_right_goods_iv2);
        view_home_header_banner.setLifecycleRegistry(getLifecycle()) // 设置生命周期，页面销毁时自动取消循环
                .setRoundCorner(12) // 图片圆角弧度
                .setCanLoop(true) // 是否可以循环播放
                .setAutoPlay(true) // 是否自动播放
                .setIndicatorVisibility(View.GONE) // 隐藏指示器
                .setInterval(1500) // 轮播间隔
                .setScrollDuration(500) // 播放切换时长
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(View view, int i) {
                        //广告跳转
                        AdvIntegralBean data = (AdvIntegralBean) view.getTag();
                        if (data != null) {
                            bannerAdv(data, 1);
                        }
                    }
                }) // 点击事件
                .setAdapter(new BannerTopAdapter()) // 设置适配器
                .create();
    }

    /**
     * Only the first two ads are used: index 0 goes to menu_2 and index 1 goes to menu_3. Each ad
     * is stored as the view's tag for onClick. A slot with no ad keeps its current visibility, and
     * an empty list changes nothing.
     */
    public void setTop2Data(List<AdvIntegralBean> datas) {
        if (datas.size() > 0) {
            Glide.with(getContext()).load(datas.get(0).getImg()).dontAnimate()
                    .placeholder(R.mipmap.ic_banner_def_2).error(R.mipmap.ic_banner_def_2)
                    .into(view_home_header_menu_2);
            view_home_header_menu_2.setTag(datas.get(0));
            view_home_header_menu_2.setVisibility(View.VISIBLE);
        }
        if (datas.size() > 1) {
            Glide.with(getContext()).load(datas.get(1).getImg()).dontAnimate()
                    .placeholder(R.mipmap.ic_banner_def_2).error(R.mipmap.ic_banner_def_2)
                    .into(view_home_header_menu_3);
            view_home_header_menu_3.setTag(datas.get(1));
            view_home_header_menu_3.setVisibility(View.VISIBLE);
        }
    }

    public void setTopGGData(AdvIntegralBean data) {
        // The ad is kept as the tag so that a click on view_home_gg can pass it to bannerAdv with
        // pos 3.
        Glide.with(getContext()).load(data.getImg()).dontAnimate()
                .into(view_home_gg);
        view_home_gg.setTag(data);
        view_home_gg.setVisibility(View.VISIBLE);
    }


    /**
     * 设置盲盒
     */
    public void setItemData(List<MangHeBoxBean> datas, int flag_home_dialog_close) {
        // Old rows and their timers are cleared first, so a countdown from a previous list cannot
        // fire onFinish on a row that has been removed.
        home_connect_ll.removeAllViews();
        cancelAllTimers();
        if (datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                MangHeBoxBean mangHeBoxBean = datas.get(i);
                View view;
                // Viewstyle 1 or 2 use the timed pump layout, and every other viewstyle uses
                // item_home. Here the int parameter is an offset subtracted from endt, and it
                // hides the boolean field of the same name.
                if (mangHeBoxBean.getViewstyle() == 1 || mangHeBoxBean.getViewstyle() == 2) {
                    // Viewstyle 1 rows with 2 or fewer seconds left are skipped. For example, with
                    // endt 10 and offset 8 the remainder is 2, so the row is dropped; with offset
                    // 7 the remainder is 3, so the row shows a 3-second countdown. Viewstyle 2
                    // rows are never skipped.
                    if (mangHeBoxBean.getEndt() - flag_home_dialog_close <= 2 && mangHeBoxBean.getViewstyle() == 1) {
                        //小于2 秒 不让显示
                        continue;
                    }
                    view = addItemViewThree();
                } else {
                    view = addItemView();
                }
                // The row is attached before the presenter calls, because both calls receive the
                // view and fill its inner lists.
                home_connect_ll.addView(view);
                getPresenter().getPmdData(view, mangHeBoxBean);
                getPresenter().getGoodsData(view, mangHeBoxBean);
                if (mangHeBoxBean.getViewstyle() == 1 || mangHeBoxBean.getViewstyle() == 2) {
                    setDataItem3(view, mangHeBoxBean);
                    // A countdown starts only when more than 1 second remains. A viewstyle 2 row
                    // at 1 second or less is shown without a timer.
                    if (mangHeBoxBean.getEndt() - flag_home_dialog_close > 1) {
                        initpumpdjs(view, mangHeBoxBean.getEndt() - flag_home_dialog_close, mangHeBoxBean);
                    }
                } else {
                    setDataItem(view, mangHeBoxBean);
                }
            }
        }
    }

    public void setDataItem(View view, MangHeBoxBean data) {
        TextView view_home_header_box_left_money2 = view.findViewById(R.id.view_home_header_box_left_money2);// 原价
        // OR-ing in the strike-through flag keeps the TextView's other paint flags and crosses out
        // the original price.
        view_home_header_box_left_money2.setPaintFlags(view_home_header_box_left_money2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView item_home_box_desc = view.findViewById(R.id.item_home_box_desc);
        TextView item_home_box_name = view.findViewById(R.id.item_home_box_name);
        ImageView item_home_box_iv = view.findViewById(R.id.item_home_box_iv);
        ImageView item_home_box_iv2 = view.findViewById(R.id.item_home_box_iv2);
        View item_home_box_top_ll = view.findViewById(R.id.item_home_box_top_ll);
        ImageView item_home_box_tips = view.findViewById(R.id.item_home_box_tips);
        TextView item_home_box_coupon = view.findViewById(R.id.item_home_box_coupon);
        TextView view_home_header_box_left_money = view.findViewById(R.id.view_home_header_box_left_money);// 售价
        View item_home_buy_btn = view.findViewById(R.id.item_home_buy_btn);
        // Shows the prize value range, with both ends converted by changeFL2YDouble4.
        item_home_box_desc.setText("￥" + CurrencyUtil.changeFL2YDouble4(data.getPricemin()) + "～￥" + CurrencyUtil.changeFL2YDouble4(data.getPricemax()));
        item_home_box_name.setText(data.getName());
        view_home_header_box_left_money.setText("" + (CurrencyUtil.changeFL2YDouble4(data.getPriceview())));
        // Box images are loaded with an image-resize query parameter appended to the URL. No
        // placeholder is set for this second image.
        Glide.with(getContext()).asBitmap().load(data.getBoxicon2() + "?x-oss-process=image/resize,p_100").apply(
                new RequestOptions().dontAnimate()).into(item_home_box_iv2);
        view_home_header_box_left_money2.setText("" + (CurrencyUtil.changeFL2YDouble4(data.getPrice())));
        Glide.with(getContext()).asBitmap().load(data.getBoxicon() + "?x-oss-process=image/resize,p_100").apply(
                new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_box_def2).error(R.mipmap.ic_box_def2)
        ).into(item_home_box_iv);
        item_home_box_coupon.setText("" + String.format(getString(R.string.coupon_tv14), CurrencyUtil.changeFL2YDouble4(data.getTicket().getQuota())));
        Glide.with(getContext()).asBitmap().load(data.getScbzimg() + "?x-oss-process=image/resize,p_100").apply(
                new RequestOptions().dontAnimate()
        ).into(item_home_box_tips);
        // A ticket id of 0 means there is no coupon, so the coupon label is hidden.
        item_home_box_coupon.setVisibility(data.getTicket().getId() == 0 ? View.GONE : View.VISIBLE);
        item_home_box_tips.setVisibility(TextUtils.isEmpty(data.getScbzimg()) ? View.GONE : View.VISIBLE);//"scbzimg": "", // 标签图标
        // The top strip is shown when either a tag image or a coupon is present, and hidden only
        // when both are absent.
        item_home_box_top_ll.setVisibility((!TextUtils.isEmpty(data.getScbzimg()) || data.getTicket().getId() != 0) ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BoxDetailsActivity.luanchActivity(getView().getContext(), 0, data);
            }
        });
        item_home_buy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blockpack boxes and boxtype 7 open the details page. Every other box needs a
                // login and then opens the multi-buy dialog.
                if (data.getIsblockpac() == 1 || data.getBoxtype() == 7) {
                    BoxDetailsActivity.luanchActivity(getView().getContext(), 0, data);
                } else {
                    //购买到多
                    if (getLogin(getContext())) return;
                    // One dialog serves every row. setData supplies the current row's box, and
                    // submit receives that box back as data1, so the purchase uses the box that
                    // was actually tapped.
                    if (dialogBoxMore == null) {
                        dialogBoxMore = new DialogBoxMore(getContext(), new DialogBoxMore.Listener() {
                            @Override
                            public void submit(MangHeBoxBean data1, int count) {
                                // Passes 3 as box_num and the chosen count in the pos argument.
                                buyBox(3, count, data1);//购买
                            }
                        });
                    }
                    dialogBoxMore.setData(data);
                    dialogBoxMore.show();
                }
            }
        });
    }

    private void buySuccess(int msg2, int id, MangHeBoxBean data) {
        // Every purchase success refreshes the user info. Only msg2 values 2, 3 or 8 also request
        // requestBoxfufei for that box and id.
        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_INFO"));
        if (msg2 == 2 || msg2 == 3 || msg2 == 8) {
            getPresenter().requestBoxfufei(data, id);
        }
    }

    //购买
    public void buyBox(int box_num, int pos, MangHeBoxBean data) {
        // Opens the pay confirmation in mode 1 and forwards box_num, pos and the box without
        // changing them.
        BoxPayConfirmActivity.luanchActivity(getActivity(), 1, box_num, pos, data);
    }

    public void pump_view_remove(View view, int boxtype) {
        // The event reaches this fragment's own subscriber, which re-shows the pump dialog in mode
        // 2 if it is open. The row is then removed from the list.
        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_HOME_SANLIAN").setCode(boxtype));
        if (view != null) {
            home_connect_ll.removeView(view);
        }
    }

    //给定时器赋值
    public void initpumpdjs(View view, long timesss, MangHeBoxBean data) {
        JLog.e("EVENT_TEHUIHUODONG====" + timesss);
        TextView item_home_box_pump_time = view.findViewById(R.id.item_home_box_pump_time);
        // The time label is visible only when more than 1 second remains. setItemData already
        // ensures this before calling.
        item_home_box_pump_time.setVisibility(timesss > 1 ? View.VISIBLE : View.INVISIBLE);
        // The duration is one millisecond short of the full span: 3 seconds gives 2999 ms, ticking
        // once per second.
        CountDownTimer timer = new CountDownTimer(timesss * 1000 - 1, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into hours, minutes and seconds. For example,
                // 3725000 ms gives hours 1, leftover 125000, min 2 and sec 5, shown as "01:02:05".
                // Under one hour the hours part is left out, as in "02:05".
                long hours = (millisUntilFinished / 3600000);
                long surplusTime = (millisUntilFinished - hours * 3600000);
                long min = surplusTime / 60000;
                long sec = ((surplusTime - min * 60000) / 1000);
                String time = (hours > 0 ? ((hours < 10 ? "0" + hours : hours) + ":") : "") + (min < 10 ? ("0" + min) : min) + ":" + (sec < 10 ? ("0" + sec) : sec);
                item_home_box_pump_time.setText(time);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, a viewstyle 1 row removes itself, while a viewstyle 2
                // row triggers a full reload of the box list.
                if (data.getViewstyle() == 1) {
                    pump_view_remove(view, data.getBoxtype());
                } else if (data.getViewstyle() == 2) {
                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_HOME_BOX"));
                }
            }
        };
        // The timer is stored under its label's hashCode so that cancelAllTimers can reach it.
        countDownMap.put(item_home_box_pump_time.hashCode(), timer);
        timer.start();
    }

    /**
     * 设置泵3连数据
     */
    public void setDataItem3(View pumview, MangHeBoxBean data) {
        TextView item_home_box_desc = pumview.findViewById(R.id.item_home_box_desc);
        TextView item_home_box_name = pumview.findViewById(R.id.item_home_box_name);
        ImageView item_home_box_iv = pumview.findViewById(R.id.item_home_box_iv);
        ImageView item_home_box_iv2 = pumview.findViewById(R.id.item_home_box_iv2);
        TextView view_home_header_box_left_money = pumview.findViewById(R.id.view_home_header_box_left_money);// 售价原价
        TextView view_home_header_box_left_money2 = pumview.findViewById(R.id.view_home_header_box_left_money2);
        view_home_header_box_left_money2.setPaintFlags(view_home_header_box_left_money2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The pump row shows only the minimum price through home_box_tv23. It has no coupon, tag
        // image or buy button handling, and a tap on the row opens the details page.
        item_home_box_desc.setText(String.format(getString(R.string.home_box_tv23), "" + CurrencyUtil.changeFL2YDouble4(data.getPricemin())));
        item_home_box_name.setText(data.getName());
        view_home_header_box_left_money.setText("" + (CurrencyUtil.changeFL2YDouble4(data.getPriceview())));
        view_home_header_box_left_money2.setText("" + (CurrencyUtil.changeFL2YDouble4(data.getPrice())));
        Glide.with(getContext()).asBitmap().load(data.getBoxicon() + "?x-oss-process=image/resize,p_100").apply(
                new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_box_def2).error(R.mipmap.ic_box_def2)
        ).into(item_home_box_iv);
        Glide.with(getContext()).asBitmap().load(data.getBoxicon2() + "?x-oss-process=image/resize,p_100").apply(
                new RequestOptions().dontAnimate()
        ).into(item_home_box_iv2);
        pumview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BoxDetailsActivity.luanchActivity(getView().getContext(), 0, data);
            }
        });
    }

    public void initpmdData(View view, List<PmdBean> barrageViews) {
        // Each row gets its own adapter and its own listeners, because the row views are rebuilt
        // every time setItemData runs.
        AutoScrollRecyclerView item_home_box_buy_dav2 = view.findViewById(R.id.item_home_box_buy_dav2);
        TextView item_home_box_buy_tv = view.findViewById(R.id.item_home_box_buy_tv);
        ImageView item_home_box_buy_iv = view.findViewById(R.id.item_home_box_buy_iv);
        BuyCountAdapter buyCountAdapter = new BuyCountAdapter(getContext());
        item_home_box_buy_dav2.setNestedScrollingEnabled(false);
        item_home_box_buy_dav2.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        item_home_box_buy_dav2.setLayoutManager(linearLayoutManager);
        item_home_box_buy_dav2.setAdapter(buyCountAdapter);
        item_home_box_buy_dav2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item whose layout position differs from size() + 1 gets a -12dp right
                // offset, so neighbouring avatars overlap.
                if (parent.getChildLayoutPosition(view) != barrageViews.size() + 1) {
                    outRect.right = JUtils.dip2px(-12);
                }

            }
        });
        buyCountAdapter.setHorizontalDataList(barrageViews);
        // Looping auto-scroll starts only when there is data. Touch is disabled so the user cannot
        // drag the strip.
        if (barrageViews.size() > 0) {
            item_home_box_buy_dav2.setLoopEnabled(true);
            item_home_box_buy_dav2.setCanTouch(false);
            item_home_box_buy_dav2.openAutoScroll(8, false);
        }
        item_home_box_buy_dav2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Looping positions can exceed the list size, so the index is wrapped: with 4
                // entries, position 9 shows entry 1. lastpos makes the image and text update once
                // per new item rather than on every scroll pixel.
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (barrageViews.size() > 0 && buyCountAdapter.lastpos != lastVisibleItemPosition) {
                    buyCountAdapter.lastpos = lastVisibleItemPosition;
                    PmdBean data = barrageViews.get(lastVisibleItemPosition % barrageViews.size());
                    Glide.with(getContext()).asBitmap().load(data.getGoodImg() + "?x-oss-process=image/resize,p_50").apply(
                            new RequestOptions().dontAnimate().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4)))
                    ).into(item_home_box_buy_iv);
                    item_home_box_buy_tv.setText(getString(R.string.integral_tv18, data.getName(), data.getGoodLv()));
                }
            }
        });
    }

    public void initGoodsData(View view, List<PmdBean> barrageViews) {
        // Works like initpmdData, with a 4dp gap between items and a scroll speed of 24 instead of
        // 8.
        AutoScrollRecyclerView item_home_box_goods_rv = view.findViewById(R.id.item_home_box_goods_rv);
        HomeBoxGoodsAdapter goodsAdapter = new HomeBoxGoodsAdapter(getContext());
        item_home_box_goods_rv.setNestedScrollingEnabled(false);
        item_home_box_goods_rv.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager_barrage = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        item_home_box_goods_rv.setLayoutManager(linearLayoutManager_barrage);
        item_home_box_goods_rv.setAdapter(goodsAdapter);
        item_home_box_goods_rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) != barrageViews.size() + 1) {
                    outRect.right = JUtils.dip2px(4);
                }
            }
        });
        goodsAdapter.setHorizontalDataList(barrageViews);
        if (barrageViews.size() > 0) {
            item_home_box_goods_rv.setLoopEnabled(true);
            item_home_box_goods_rv.setCanTouch(false);
            item_home_box_goods_rv.openAutoScroll(24, false);
        }
    }


    public static int splitBoxtype(String zoneDbName, String jZDBname) {
        // split treats jZDBname as a regex. The part after the first match becomes the result when
        // it is all digits: "vs1_boxtype_5" split on "boxtype_" gives ["vs1_", "5"], which returns
        // 5. When nothing follows the separator, split drops the trailing empty part and 0 is
        // returned.
        String[] split = zoneDbName.split(jZDBname);
        int numZoneDBBoxType = 0;
        if (split.length > 1 && Pattern.compile("[0-9]*").matcher(split[1]).matches()) {
            JLog.e("EVENT_TEHUIHUODONG===" + split[1] + "===" + Integer.parseInt(split[1]));
            numZoneDBBoxType = Integer.parseInt(split[1]);
        }
        return numZoneDBBoxType;
    }

    private View addItemView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The row is inflated with no parent, so the LinearLayout params are set by hand to give
        // full width and wrapped height.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home, null);
        //其中，getContext()为当前view所在activity对象。
        view.setLayoutParams(layoutParams);
        return view;
    }

    private View addItemViewThree() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflates the pump row the same way as addItemView, with the same full-width,
        // wrapped-height params set by hand.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_pump, null);
        //其中，getContext()为当前view所在activity对象。
        view.setLayoutParams(layoutParams);
        return view;
    }


    @Override
    public void setListener() {
        super.setListener();
        // Routes all eight header and menu views to onClick, which dispatches them by view id.
        setOnClickListener(this, R.id.view_home_header_box_left_rl, R.id.view_home_header_box_right_rl,
                R.id.view_home_header_menu_1, R.id.view_home_header_menu_2, R.id.view_home_header_menu_3, R.id.home_tip2, R.id.view_home_gg, R.id.view_home_wxfl);
    }

    public void setloadResult(int type) {
        View home_loading = get(R.id.home_loading);
        View home_empty = get(R.id.home_empty);
        View home_err = get(R.id.home_err);
        // A type of 3 shows loading, 0 shows empty and 2 shows the error view. Any other value,
        // such as the 1 that setData passes, hides all three.
        home_loading.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        home_empty.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        home_err.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }


    public void initDialogPump(List<AdvIntegralBean> data) {
        if (dialogPump == null) {
            // Created once. The listener reads dialogPump.data and pos each time it runs, so it
            // always follows the latest list set by setdata2.
            dialogPump = new DialogPump(getContext(), new DialogPump.Listener() {
                @Override
                public void btn() {
                    // The button opens the ad at dialogPump.pos from the list the dialog
                    // currently holds, the same list the size check uses.
                    if (dialogPump.data != null && dialogPump.data.size() > dialogPump.pos) {
                        bannerAdv(dialogPump.data.get(dialogPump.pos), 0);
                    }
                }

                @Override
                public void close() {
                    // Closing moves to the next ad and shows it in mode 2. With 3 ads, closing at
                    // pos 1 shows pos 2, and closing at pos 2 posts EVENT_TEHUIHUODONG with code
                    // 2.
                    dialogPump.dismiss();
                    if (dialogPump.data != null && dialogPump.data.size() > dialogPump.pos + 1) {
                        dialogPump.setdata2(dialogPump.data, dialogPump.pos + 1);
                        dialogPump.pumpShow(2, flag_pump);
                    } else {
                        //最后一个，或者不可显示的
                        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_TEHUIHUODONG").setCode(2));
                    }
                }
            }, true);
        }
        JLog.e("EVENT_TEHUIHUODONGaaaaaaaa");
        // Every call restarts the dialog at the first ad of the new list, then lets kz decide on
        // the coupon event.
        dialogPump.setdata2(data, 0);
        kz();

    }

    /**
     * Both flags start false. Within this class, flag_home_dialog_close is only ever set back to
     * false, and flag_pump is only read.
     */
    boolean flag_pump, flag_home_dialog_close;

    public void setTwoGoods(List<PmdBean> data, int pos) {
        // A pos of 1 fills the two left header goods images and 2 fills the right ones, using up
        // to the first two entries. Other pos values are ignored, and a drawable loaded through
        // LhjUtlis is shown as a thumbnail while the image loads.
        if (pos == 1) {
            if (data.size() > 0) {
                Glide.with(getContext()).asBitmap().load(data.get(0).getGoodImg() + "?x-oss-process=image/resize,p_50").apply(
                        new RequestOptions().dontAnimate().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4)))
                ).thumbnail(LhjUtlis.loadTransform(getContext(), R.mipmap.ht_bg11, JUtils.dip2px(4)))
                        .into(view_home_header_box_left_goods_iv);
            }
            if (data.size() > 1) {
                Glide.with(getContext()).asBitmap().load(data.get(1).getGoodImg() + "?x-oss-process=image/resize,p_50").apply(
                        new RequestOptions().dontAnimate().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4)))
                ).thumbnail(LhjUtlis.loadTransform(getContext(), R.mipmap.ht_bg11, JUtils.dip2px(4)))
                        .into(view_home_header_box_left_goods_iv2);
            }
        } else if (pos == 2) {
            if (data.size() > 0) {
                Glide.with(getContext()).asBitmap().load(data.get(0).getGoodImg() + "?x-oss-process=image/resize,p_50").apply(
                        new RequestOptions().dontAnimate().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4)))
                ).thumbnail(LhjUtlis.loadTransform(getContext(), R.mipmap.ht_bg11, JUtils.dip2px(4)))
                        .into(view_home_header_box_right_goods_iv);
            }
            if (data.size() > 1) {
                Glide.with(getContext()).asBitmap().load(data.get(1).getGoodImg() + "?x-oss-process=image/resize,p_50").apply(
                        new RequestOptions().dontAnimate().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4)))
                ).thumbnail(LhjUtlis.loadTransform(getContext(), R.mipmap.ht_bg11, JUtils.dip2px(4)))
                        .into(view_home_header_box_right_goods_iv2);
            }
        }
    }

    public void setData(List<MangHeBoxBean> box_two, List<MangHeBoxBean> datas, int flag_home_dialog_close) {
        // A result type of 1 hides the loading, empty and error views at the same time.
        setloadResult(1);
        this.box_two = box_two;
        if (box_two != null && box_two.size() > 0) {
            // Goods for the header boxes are requested with 1 for the left box and 2 for the right
            // box, the same numbering that setTwoGoods takes.
            getPresenter().getGoodsData(box_two.get(0), 1);
            view_home_header_box_left_money.setText("" + (CurrencyUtil.changeFL2YDouble4(box_two.get(0).getPriceview())));
            view_home_header_box_left_price.setText(String.format(getString(R.string.home_box_tv21),
                    CurrencyUtil.changeFL2YDouble4(box_two.get(0).getPricemin()), CurrencyUtil.changeFL2YDouble4(box_two.get(0).getPricemax())));
            view_home_header_box_left_name.setText(box_two.get(0).getName());
            Glide.with(getContext()).asBitmap().load(box_two.get(0).getBoxicon() + "?x-oss-process=image/resize,p_100").apply(
                    new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_box_def2).error(R.mipmap.ic_box_def2)
            ).into(view_home_header_box_left_iv);
            if (box_two.size() > 1) {
                getPresenter().getGoodsData(box_two.get(1), 2);
                view_home_header_box_right_money.setText("" + (CurrencyUtil.changeFL2YDouble4(box_two.get(1).getPriceview())));
                view_home_header_box_right_price.setText(String.format(getString(R.string.home_box_tv21),
                        CurrencyUtil.changeFL2YDouble4(box_two.get(1).getPricemin()), CurrencyUtil.changeFL2YDouble4(box_two.get(1).getPricemax())));
                view_home_header_box_right_name.setText(box_two.get(1).getName());
                Glide.with(getContext()).asBitmap().load(box_two.get(1).getBoxicon() + "?x-oss-process=image/resize,p_100").apply(
                        new RequestOptions().dontAnimate().placeholder(R.mipmap.ic_box_def2).error(R.mipmap.ic_box_def2)
                ).into(view_home_header_box_right_iv);
                view_home_header_box_right_rl.setVisibility(View.VISIBLE);
            }
            view_home_header_box_left_rl.setVisibility(View.VISIBLE);
            // This line decides the right card's final visibility: it is hidden when only one
            // header box exists, whatever happened above.
            view_home_header_box_right_rl.setVisibility(box_two.size() > 1 ? View.VISIBLE : View.GONE);
            view_home_header_box_ll.setVisibility(View.VISIBLE);
        } else {
            // With no header boxes the whole header block is hidden, but the list below is still
            // rebuilt.
            view_home_header_box_ll.setVisibility(View.GONE);
        }
        setItemData(datas, flag_home_dialog_close);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_home_wxfl:
                //微信福利
                if (TextUtils.isEmpty(url_wxfl)) return;
                WxFuliActivity.luanchActivity(getContext(), 0, url_wxfl);
                break;
            case R.id.home_tip2:
                //公告
                MainActivity mainActivity = (MainActivity) requireActivity();
                mainActivity.initTip(true, 0);
                break;
            case R.id.view_home_gg:
                // The clicked view's tag is checked and then read again through the field for the
                // same view. Header ad clicks all use pos 3.
                if (view.getTag() instanceof AdvIntegralBean) {
                    bannerAdv((AdvIntegralBean) view_home_gg.getTag(), 3);
                }
                break;
            case R.id.view_home_header_menu_1:
                //特惠活动
                getPresenter().getTehuiHuodong(1);
                break;
            case R.id.view_home_header_menu_2:
                if (view.getTag() instanceof AdvIntegralBean) {
                    bannerAdv((AdvIntegralBean) view_home_header_menu_2.getTag(), 3);
                }
                break;
            case R.id.view_home_header_menu_3:
                if (view.getTag() instanceof AdvIntegralBean) {
                    bannerAdv((AdvIntegralBean) view_home_header_menu_3.getTag(), 3);
                }
                break;
            case R.id.view_home_header_box_left_rl:
                //左箱子
                if (box_two != null && box_two.size() > 0) {
                    BoxDetailsActivity.luanchActivity(getContext(), 0, box_two.get(0));
                }
                break;
            case R.id.view_home_header_box_right_rl:
                //右箱子
                if (box_two != null && box_two.size() > 1) {
                    BoxDetailsActivity.luanchActivity(getContext(), 0, box_two.get(1));
                }
                break;
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }


    @Override
    public void onStart() {
        super.onStart();
        JLog.e("aaaaaaaaaaa------onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        JLog.e("aaaaaaaaaaa------onResume");
        // The barrage is paused and resumed together with the fragment, so it does not animate
        // while the fragment is not in the resumed state.
        if (view_integral_barrage != null) {
            view_integral_barrage.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JLog.e("aaaaaaaaaaa------onPause");
        if (view_integral_barrage != null) {
            view_integral_barrage.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        JLog.e("aaaaaaaaaaa------onStop");
    }

    public void initbarrage(List<PmdBean> barrageViews) {
        // getItemView builds a new view for each barrage item, with its text, a goods image and a
        // circular avatar.
        view_integral_barrage.setData(barrageViews, new BarrageView.ViewHolder() {
            @Override
            public View getItemView(Context context, Object o, int p) {
                PmdBean data = (PmdBean) o;
                View inflate = LayoutInflater.from(context).inflate(R.layout.view_barrage_item, null);
                TextView view_barrage_item_tv = inflate.findViewById(R.id.view_barrage_item_tv);
                view_barrage_item_tv.setText(context.getString(R.string.integral_tv18, data.getName(), data.getGoodLv()));
                //物品
                ImageView view_barrage_item_giv = inflate.findViewById(R.id.view_barrage_item_giv);
                Glide.with(context).asBitmap().load(data.getGoodImg() + "?x-oss-process=image/resize,p_50").apply(
                        new RequestOptions().dontAnimate().centerCrop().placeholder(R.mipmap.ht_bg11).error(R.mipmap.ht_bg11)
                ).into(view_barrage_item_giv);
                //头像
                ImageView view_barrage_item_hiv = inflate.findViewById(R.id.view_barrage_item_hiv);
                Glide.with(context).asBitmap().load(data.getAvatar()).apply(
                        new RequestOptions().circleCrop().dontAnimate().placeholder(R.mipmap.ic_header_default).error(R.mipmap.ic_header_default)
                ).into(view_barrage_item_hiv);

                return inflate;
            }

        });
        // The barrage repeats over three lines, waits between 1000 and 3000 ms between items, and
        // takes 6000 ms to cross.
        view_integral_barrage.setRepeat(true);
        view_integral_barrage.setDisplayLines(3);
        view_integral_barrage.setMinIntervalTime(1000);
        view_integral_barrage.setMaxIntervalTime(3000);
        view_integral_barrage.setAnimationTime(6000);
        view_integral_barrage.start();
    }

    //下面清除定时器
    public void cancelAllTimers() {
        // Cancels every stored timer. The entries stay in the map, so a later call will cancel
        // them again.
        if (countDownMap == null) {
            return;
        }
        for (int i = 0, length = countDownMap.size(); i < length; i++) {
            int itemId = countDownMap.keyAt(i);
            CountDownTimer countDownTimer = countDownMap.get(itemId);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    public void kz() {
        JLog.e("EVENT_TEHUIHUODONG" + flag_pump + "------");
        // While DialogSpecialNoteTip is open, no EVENT_MAIN_COUPON is posted.
        if (DialogSpecialNoteTip.isOpen()) return;
        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_COUPON"));
    }

    //加载数据
    @Override
    public void initData() {
        super.initData();
        // The first load requests pump data, tehui data, the dialog-style banner and a box
        // refresh, in that order.
        getPresenter().getpump(0);
        getPresenter().getTehuiHuodong(0);
        getPresenter().getHomelBanner(URLConstant.ACT_DIALOG_STYLE);
        // The next line expects view_home_header_menu_1 to have an AnimationDrawable background;
        // any other drawable makes the cast throw.
        getPresenter().onRefresh(1);
        ((AnimationDrawable) get(R.id.view_home_header_menu_1).getBackground()).start();
    }

    //本地跳转
    public void bannerAdv(AdvIntegralBean adv, int pos) {
        JLog.e(pos + "bannerAdv" + adv.toString());
        // Dispatches on the ad's tiaozhuan: most values are exact matches, but the two box values
        // match by substring. An unrecognised value does nothing, and pos is used only for the log
        // line and getxyx.
        String tiaozhuan = adv.getTiaozhuan();
        if (tiaozhuan.equals("details_bbh")) {
            //切换主菜单
            BaseApplication.getInstance().changeMianMenu(getContext(), 3);
        } else if (tiaozhuan.equals("details_llgl") || tiaozhuan.equals("details_llgl2")) {
            //请求游戏链接
            if (getLogin(getContext())) return;
            BaseApplication.getInstance().requestGameUrl(getContext(), 2);
        } else if (tiaozhuan.contains("vs1_boxtype")) {
            // For example, "vs1_boxtype_5" yields 5, which leads to selBox(5, false) through
            // EVENT_TO_BOX_POS. When no number follows, the code posted is 0.
            int numZoneDBBoxType = splitBoxtype(tiaozhuan, "boxtype_");
            LhjUtlis.setOpenInstallPoint("12", 1);
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_TO_BOX_POS").setCode(numZoneDBBoxType));
        } else if (tiaozhuan.contains("cck_redraw")) {
            if (getLogin(getContext())) return;
            // Requires a login, then extracts the number after "redraw_" and jumps to that box the
            // same way.
            int numZoneDBBoxType = splitBoxtype(tiaozhuan, "redraw_");
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_TO_BOX_POS").setCode(numZoneDBBoxType));
        } else if (tiaozhuan.equals("act_xyx")) {
            if (getLogin(getContext())) return;
            // The ad's pos is passed to getxyx after the login check.
            getPresenter().getxyx(pos);
        } else if (tiaozhuan.equals("home_menu_3")) {
            //随机进入一个盲盒
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_TO_BOX_POS").setCode(-1));
        } else if (tiaozhuan.equals("agent_menu")) {
            //进入代理
            if (getLogin(getContext())) return;
            // Posts EVENT_MINE_AGEMT once the user is logged in.
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MINE_AGEMT"));
        } else if (tiaozhuan.equals("home_menu_box_patch")) {
            //主页点击跳转到盒子位置
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_HOME_BOX_POSITION"));
        } else if (tiaozhuan.equals("pool_car_mine")) {
            //拼车我的战绩
            if (getLogin(getContext())) return;
            // The three pool car values open the same activity in modes 2, 1 and 0, each behind a
            // login check.
            PoolCarMenuActivity.luanchActivity(getContext(), 2, null);
        } else if (tiaozhuan.equals("pool_car_pay")) {
            //拼车支付
            if (getLogin(getContext())) return;
            PoolCarMenuActivity.luanchActivity(getContext(), 1, null);
        } else if (tiaozhuan.equals("week_bless_details")) {
            //祝福明细
            WeekBlessListActivity.luanchActivity(getContext(), 0);
        } else if (tiaozhuan.equals("pool_car_free")) {
            //拼车
            if (getLogin(getContext())) return;
            PoolCarMenuActivity.luanchActivity(getContext(), 0, null);
        }
    }


    public void inittehui(List<TehuiBean> teHuiBeans, int open) {
        // Created once. Each item click requires a login and then treats the item's azurl as a
        // tiaozhuan for bannerAdv with pos 3.
        if (dialogTeHuiHD == null) {
            dialogTeHuiHD = new DialogTeHuiHD(getContext(), new DialogTeHuiHD.Listener() {
                @Override
                public void onItemClick(TehuiBean tehuiBean) {
                    if (getLogin(getContext())) return;
                    bannerAdv(new AdvIntegralBean().setTiaozhuan(tehuiBean.getAzurl()), 3);
                }

            }, true);
        }
        // The dialog's data is refreshed on every call, but the dialog is shown only when open is
        // 1 and it is not already on screen.
        dialogTeHuiHD.adapter.setData(teHuiBeans);
        if (!dialogTeHuiHD.isShowing() && open == 1) {
            dialogTeHuiHD.show();
        }
    }


}
