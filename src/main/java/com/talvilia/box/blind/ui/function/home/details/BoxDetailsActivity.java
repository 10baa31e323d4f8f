/*
 * Shows one blind box: its name, price, discount, rarity rates, goods carousel, banner, a ticker
 * of recent buyers, and buttons to open or buy boxes. The box arrives as an Intent extra read in
 * getExtra; initView binds the views, and initData fills them from that bean, then asks the
 * presenter for more data. The presenter answers through the public methods here (initpmdData,
 * setJinliTime, setrewardData, initRetention, initResultBox, initDialogMany). An RxBus
 * subscription made in onCreate reacts to purchase, close and reward events; onDestroy removes it
 * and stops the timer and handler. Boxes the user already holds are opened through the presenter;
 * with none held, the user is sent to the payment screen, and a later purchase event adds to the
 * held count and may open the boxes at once.
 */
package com.talvilia.box.blind.ui.function.home.details;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.dialog.DialogBoxMore;
import com.talvilia.box.blind.ui.dialog.DialogBoxOpenSize;
import com.talvilia.box.blind.ui.function.common.BannerZhenPinAdapter;
import com.talvilia.box.blind.ui.function.common.WebViewCommonActivity;
import com.talvilia.box.blind.ui.function.hd.jinli.DialogJinLi;
import com.talvilia.box.blind.ui.function.hd.puzzle.LuckPuzzleDetailsActivity;
import com.talvilia.box.blind.ui.function.hd.puzzle.LuckyPuzzleMenuActivity;
import com.talvilia.box.blind.ui.function.home.BuyCountAdapter;
import com.talvilia.box.blind.ui.function.home.details.retention.DialogRetention;
import com.talvilia.box.blind.ui.function.home.patch.PatchBoxActivity;
import com.talvilia.box.blind.ui.function.login.LoginMenuActivity;
import com.talvilia.box.blind.ui.function.mine.redraw.RedrawCardMenuActivity;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.JinLiBean;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.PmdBean;
import com.talvilia.box.blind.ui.model.RetentionTaskBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;
import com.talvilia.box.blind.ui.view.AutoPollRecyclerView;
import com.talvilia.box.blind.ui.view.AutoScrollRecyclerView;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The presenter type named here is what getPresenter() returns throughout, as the generic
 * parameter of the base activity shows.
 */
@RequiresPresenter(BoxDetailsActivityPresenter.class)
public class BoxDetailsActivity extends BeamToolBarActivity<BoxDetailsActivityPresenter> {
    private int todo;
    /**
     * Box on screen; its count is the number of these boxes the user holds, and that count picks
     * between opening and buying in openBox, setboxdata and setrewardData.
     */
    public MangHeBoxBean mangHeBoxBean;
    private TextView redraw_card_num;
    private View redraw_card_num_rl;
    public TextView box_details_tips_san;
    public View box_details_tips_retetion_ll;

    public TextView box_details_tips_retetion;
    private View redraw_card_tv2;
    private View redraw_card_tv3;
    TextView box_details_off;
    private TextView box_details_jinli_time;
    private View box_details_jinli_ll;
    TextView view_box_details_name;
    TextView home_open_box_price, home_open_box_price2;
    TextView home_open_box_size;
    ImageView home_open_box_iv;
    View home_ten;
    View home_five;
    private ImageView box_details_sound;
    private AutoScrollRecyclerView item_home_box_buy_dav2;
    private TextView item_home_box_buy_tv;


    DialogBoxMore dialogBoxMore;
    public BannerViewPager view_box_details_banner;//banner

    public AutoPollRecyclerView view_box_details_rv;//rv
    BuyCountAdapter adapter;
    TextView view_box_details_bf1;
    TextView view_box_details_bf2;
    TextView view_box_details_bf3;
    TextView view_box_details_bf4;
    TextView view_box_details_bf5;
    View view_box_details_rl1;
    View view_box_details_rl2;
    View view_box_details_rl3;
    View view_box_details_rl4;
    View view_box_details_rl5;
    TextView view_box_details_more;

    BoxGoodsAdapter goodsAdapter;
    /**
     * Cached redraw-card count; only setrewardData with flag 0 changes it, so setboxdata can
     * redraw the hints with the last known value.
     */
    int cck_num;
    /**
     * Countdown for the jinli panel; kept in a field so a new countdown, the hide branch and
     * onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;
    private DialogBoxOpenSize dialogBoxOpenSize;
    /**
     * Endless rotation of the sound icon, built lazily by donghua and paused rather than cancelled
     * when music is turned off.
     */
    ObjectAnimator rotation;
    /**
     * Bus subscription from onCreate, released in onDestroy.
     */
    Subscription subscribe;
    DialogJinLi dialogJinLi;
    DialogRetention retention;
    /**
     * Maps a load state to overlay views: 3 shows loading, 0 shows empty, 2 shows error; any other
     * value, such as 1, hides all three.
     */
    public void setloadResult(int moos) {

        View home_loading = get(R.id.home_loading);
        View home_empty = get(R.id.home_empty);
        home_loading.setVisibility(moos == 3 ? View.VISIBLE : View.GONE);
        View home_err = get(R.id.home_err);
        home_empty.setVisibility(moos == 0 ? View.VISIBLE : View.GONE);
        home_err.setVisibility(moos == 2 ? View.VISIBLE : View.GONE);

    }

    public static void luanchActivity(Context context, int todo, MangHeBoxBean mangHeBoxBean) {
        if (mangHeBoxBean.getIsblockpac() == 1 || mangHeBoxBean.getBoxtype() == 7) {
            boolean loginStatus = UserDataManager.newInstance().getUserInfo().isLoginStatus();
            if (loginStatus)
                PatchBoxActivity.luanchActivity(context, todo, mangHeBoxBean);
            else
                LoginMenuActivity.luanchActivity(context, 1);

        } else {
            Intent intent = new Intent(context, BoxDetailsActivity.class);
            intent.putExtra("todo", todo);
            intent.putExtra("mangHeBoxBean", mangHeBoxBean);
            context.startActivity(intent);
        }

    }

    /**
     * Runs on a purchase event: intExtra2 boxes are added to the held count, the buttons are
     * redrawn and other screens are told the user info changed. Codes 2, 3 and 8 are the ones
     * buyBox gets from the three-box, quantity-dialog and pump buttons, so those purchases are
     * opened at once for the bought amount; code 1, from openBox with nothing held, only raises
     * the count.
     */
    private void buySuccess(int todo, int intExtra2) {
        mangHeBoxBean.setCount(mangHeBoxBean.getCount() + intExtra2);
        setboxdata();
        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_CHANGE_USER_INFO"));
        if (todo == 2 || todo == 3 || todo == 8) {
            getPresenter().requestBoxfufei(mangHeBoxBean, intExtra2);
        }
    }


    /**
     * Flag 0 stores a fresh card count from the presenter; flag 1 comes from setboxdata and only
     * redraws. The panel shows only for a logged-in user.
     */
    public void setrewardData(int cck_num, int flag) {
        if (flag == 0) {
            this.cck_num = cck_num;
        }
        boolean loginStatus = UserDataManager.newInstance().getUserInfo().isLoginStatus();

        if (loginStatus) {
            redraw_card_num_rl.setVisibility(View.VISIBLE);
        } else {
            redraw_card_num_rl.setVisibility(View.GONE);

        }
        // A positive count fills it into the ccc_tv1 format; zero or less shows the fixed ccc_tv2
        // text.
        redraw_card_num.setText(cck_num > 0 ? String.format(getString(R.string.ccc_tv1), "" + cck_num) : getString(R.string.ccc_tv2));

        // One of two hints shows, and only if cards exist: tv3 while boxes are held, tv2 when none
        // are. With 2 cards and 0 boxes held, tv2 is visible and tv3 gone.
        if (mangHeBoxBean.getCount() > 0) {
            redraw_card_tv2.setVisibility(View.GONE);
            redraw_card_tv3.setVisibility(cck_num > 0 ? View.VISIBLE : View.GONE);

        } else {
            redraw_card_tv2.setVisibility(cck_num > 0 ? View.VISIBLE : View.GONE);
            redraw_card_tv3.setVisibility(View.GONE);


        }

    }


    /**
     * Stops work that could outlive the screen: queued messages of the more-dialog's inner
     * handler, the jinli countdown, the bus subscription and the open-quantity dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogBoxMore != null && dialogBoxMore.box_price_more_mj != null) {
            dialogBoxMore.box_price_more_mj.mHandler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (null != subscribe && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        closeDialog();
    }

    /**
     * Dismisses the open-quantity dialog only if it exists and is showing; called on the
     * EVENT_BOX_MANY_CLOSE event and from onDestroy.
     */
    public void closeDialog() {
        if (dialogBoxOpenSize != null && dialogBoxOpenSize.isShowing()) {
            dialogBoxOpenSize.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_details);
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_BOX_BUY_SUCCESS")) {
                    int todo = eventBusEntity.getCode();
                    int intExtra2 = eventBusEntity.getCode2();
                    if ((eventBusEntity.getCode3() != 1)) {
                        buySuccess(todo, intExtra2);
                    }
                }

                if (eventBusEntity.getMsg().equals("EVENT_BOX_MANY_CLOSE")) {
                    closeDialog();
                }
                if (eventBusEntity.getMsg().equals("EVENT_MAIN_CABINET")) {
                    finish();
                }
                if (eventBusEntity.getMsg().equals("EVENT_RETENTION_LQ")) {
                    getPresenter().retentionReward();
                }
                if (eventBusEntity.getMsg().equals("EVENT_RETENTION_TIPS")) {
                    // The tip text is the event's data turned into a string; retentionTipStart
                    // ignores it when empty.
                    String msg = eventBusEntity.getData().toString();
                    retentionTipStart(msg);
                }
                if (eventBusEntity.getMsg().equals("EVENT_REDRAW_CARD")) {
                    getPresenter().redrawcard();
                }

            }
        });

    }

    /**
     * True means stop. A missing bean stops at once without asking for login; a logged-out user is
     * sent to the login screen and stops; only a present bean with a logged-in user returns false.
     */
    public boolean getOpen() {
        if (mangHeBoxBean == null) return true;
        boolean loginStatus = UserDataManager.newInstance().getUserInfo().isLoginStatus();
        if (loginStatus)
            return false;
        LoginMenuActivity.luanchActivity(this, 1);

        return true;
    }

    /**
     * Hands the opened boxes to BoxLoadingActivity as a new list copied from the cabinet results,
     * then removes the quantity dialog so it is not left under the result screen.
     */
    public void initDialogMany(MangHeBoxBean mangHeBoxBean, List<CabinetBean> cabinetBeans, ArrayList<MangHeBoxDetailsBean> beanArrayList) {

        BoxLoadingActivity.luanchActivity(this, 2, 3, new ArrayList<>(cabinetBeans), mangHeBoxBean, beanArrayList);
        if (dialogBoxOpenSize != null && dialogBoxOpenSize.isShowing()) {
            dialogBoxOpenSize.dismiss();
        }
    }

    public void openBox() {
        if (getOpen())
            return;
        if (mangHeBoxBean.getCount() > 0) {
            if (mangHeBoxBean.getCount() == 1) {
                getPresenter().requestBoxfufei(mangHeBoxBean, 1);
                return;
            }
            // The dialog is made once and reused; setData below refreshes it with the current bean
            // on every show.
            if (dialogBoxOpenSize == null)
                dialogBoxOpenSize = new DialogBoxOpenSize(this, new DialogBoxOpenSize.BoxSizeListener() {

                    @Override
                    public void submit(MangHeBoxBean mangHeBoxBean, int count) {
                        dialogBoxOpenSize.dismiss();

                        getPresenter().requestBoxfufei(mangHeBoxBean, count);
                    }

                    @Override
                    public void cancel() {
                        dialogBoxOpenSize.dismiss();

                    }
                });
            dialogBoxOpenSize.setData(mangHeBoxBean);
            dialogBoxOpenSize.show();

        } else
            buyBox(1, 1);
    }


    public void buyBox(int todo, int count) {
        BoxPayConfirmActivity.luanchActivity(this, 0, todo, count, mangHeBoxBean);

    }


    /**
     * Shows the result of an open through BoxLoadingActivity, passing the flag and the won item.
     */
    public void initResultBox(int flag, CabinetBean suitBean, MangHeBoxBean mangHeBoxBean, int cout, ArrayList<MangHeBoxDetailsBean> beanArrayList) {
        BoxLoadingActivity.luanchActivity(this, 2, flag, suitBean, mangHeBoxBean, beanArrayList);

    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        // initData uses this bean without a null check, so it must be present before initData
        // runs.
        mangHeBoxBean = (MangHeBoxBean) getIntent().getSerializableExtra("mangHeBoxBean");
    }


    /**
     * Feeds the horizontal ticker of recent winners. The adapter, decoration and scroll listener
     * are set up only on the first call; later calls only replace the adapter's data.
     */
    public void initpmdData(List<PmdBean> pmdBeans) {
        if (null == adapter) {
            adapter = new BuyCountAdapter(this);
            item_home_box_buy_dav2.setNestedScrollingEnabled(false);
            item_home_box_buy_dav2.setHasFixedSize(false);
            item_home_box_buy_dav2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            item_home_box_buy_dav2.setAdapter(adapter);
            item_home_box_buy_dav2.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int itemPosition = parent.getChildLayoutPosition(view);
                    // Every item gets a negative right margin of 12dp so items overlap, except
                    // position size+1; with 4 entries, position 5 keeps its normal margin.
                    if (itemPosition != (pmdBeans.size() + 1))
                        outRect.right = JUtils.dip2px(-12);

                }
            });
            item_home_box_buy_dav2.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);


                    final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    final int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // The lastpos check updates the caption only when the last visible item
                    // changes, and the size check keeps the modulo below from dividing by zero.
                    if ((pmdBeans.size() > 0) && adapter.lastpos != lastVisibleItemPosition) {
                        adapter.lastpos = lastVisibleItemPosition;
                        // The list loops, so positions run past the data; the modulo folds them
                        // back. With 4 entries, position 9 gives 9 % 4 = 1, the second entry.
                        PmdBean pmPmdBean = pmdBeans.get(lastVisibleItemPosition % pmdBeans.size());
                        item_home_box_buy_tv.setText(getString(R.string.integral_tv18, pmPmdBean.getName(), pmPmdBean.getGoodLv()));
                    }

                }
            });
        }
        // Looping, touch lock and auto-scroll are turned on only when there is something to
        // scroll.
        if (pmdBeans.size() > 0) {
            item_home_box_buy_dav2.setLoopEnabled(true);
            item_home_box_buy_dav2.setCanTouch(false);
            item_home_box_buy_dav2.openAutoScroll(8, false);

        }
        adapter.setHorizontalDataList(pmdBeans);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setDarkMode(this);
        // The custom top bar is padded by the status bar height so its content starts below the
        // status bar.
        int statusBarHeight = JUtils.getStatusBarHeight();
        get(R.id.box_details_bar_ll).setPadding(0, statusBarHeight, 0, 0);
        redraw_card_num_rl = get(R.id.redraw_card_num_rl);
        redraw_card_num = get(R.id.redraw_card_num);
        redraw_card_tv2 = get(R.id.redraw_card_tv2);
        redraw_card_tv3 = get(R.id.redraw_card_tv3);
        box_details_jinli_ll = get(R.id.box_details_jinli_ll);
        box_details_jinli_time = get(R.id.box_details_jinli_time);
        box_details_tips_san = get(R.id.box_details_tips_san);
        box_details_tips_retetion_ll = get(R.id.box_details_tips_retetion_ll);
        box_details_tips_retetion = get(R.id.box_details_tips_retetion);
        box_details_off = get(R.id.box_details_off);

        view_box_details_name = get(R.id.view_box_details_name);
        item_home_box_buy_dav2 = get(R.id.item_home_box_buy_dav2);
        item_home_box_buy_tv = get(R.id.item_home_box_buy_tv);
        box_details_sound = get(R.id.box_details_sound);

        home_ten = get(R.id.home_ten);
        home_five = get(R.id.home_five);
        home_open_box_price = get(R.id.home_open_box_price);
        home_open_box_price2 = get(R.id.home_open_box_price2);
        home_open_box_iv = get(R.id.home_open_box_iv);
        home_open_box_size = get(R.id.home_open_box_size);


        //设置banner
        view_box_details_banner = get(R.id.view_box_details_banner);
        view_box_details_rv = get(R.id.view_box_details_rv);
        view_box_details_bf1 = get(R.id.view_box_details_bf1);
        view_box_details_bf2 = get(R.id.view_box_details_bf2);
        view_box_details_bf3 = get(R.id.view_box_details_bf3);
        view_box_details_bf4 = get(R.id.view_box_details_bf4);
        view_box_details_bf5 = get(R.id.view_box_details_bf5);

        view_box_details_rl1 = get(R.id.view_box_details_rl1);
        view_box_details_rl2 = get(R.id.view_box_details_rl2);
        view_box_details_rl3 = get(R.id.view_box_details_rl3);
        view_box_details_rl4 = get(R.id.view_box_details_rl4);
        view_box_details_rl5 = get(R.id.view_box_details_rl5);
        view_box_details_more = get(R.id.view_box_details_more);
    }

    /**
     * Fades a view from opaque to clear over the given milliseconds; fill-after keeps it clear
     * once done while its visibility stays VISIBLE. A null view or zero duration does nothing.
     */
    public static void alphaAnimHide(View view, long during) {
        if (view == null) return;
        if (during == 0) return;
        AlphaAnimation am = new AlphaAnimation(1f, 0f);
        am.setDuration(during);
        am.setFillAfter(true);
        view.startAnimation(am);
    }

    /**
     * Shows a tip and fades it out over 5 seconds. Any running fade is cancelled first, so a
     * second tip starts a full new fade instead of inheriting the old one.
     */
    public void retentionTipStart(String retetion) {
        if (TextUtils.isEmpty(retetion)) return;
        box_details_tips_retetion.setText(retetion);
        box_details_tips_retetion_ll.setVisibility(View.VISIBLE);
        if (null != box_details_tips_retetion_ll.getAnimation())
            box_details_tips_retetion_ll.getAnimation().cancel();
        LuckPuzzleDetailsActivity.alphaAnimHide(box_details_tips_retetion_ll, 5000);
    }

    /**
     * Sets up the goods carousel and the banner. Tapping a carousel item or the more link opens
     * the full goods list for the box, not the tapped item.
     */
    public void initAdapter() {
        goodsAdapter = new BoxGoodsAdapter(this, new BoxGoodsAdapter.PrizeGoodsListener() {
            @Override
            public void prizeItem(MangHeBoxDetailsBean suitBean) {
                BoxDetailsGoodsActivity.luanchActivity(BoxDetailsActivity.this, 0, mangHeBoxBean);
            }
        });
        view_box_details_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        view_box_details_rv.setHasFixedSize(true);
        view_box_details_rv.setNestedScrollingEnabled(false);
        // Carousel ticks come from setTIME_AUTO_POLL, set here to 1.
        view_box_details_rv.setTIME_AUTO_POLL(1);
        view_box_details_rv.setAdapter(goodsAdapter);
        //初始化 banner
        view_box_details_banner.setLifecycleRegistry(getLifecycle())
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorVisibility(View.GONE)
                .setInterval(2000)
                .setScrollDuration(500)
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(View clickedView, int position) {
                        // The banner adapter is expected to tag each page with its item; pages
                        // without a tag are ignored.
                        MangHeBoxDetailsBean suitBean = (MangHeBoxDetailsBean) clickedView.getTag();
                        if (null != suitBean)
                            BaseApplication.getInstance().requestGoodsDetailsBox(BoxDetailsActivity.this, suitBean.getBoxtype(), suitBean.getId(), false);
                    }
                })
                .setAdapter(new BannerZhenPinAdapter()).create();
        view_box_details_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BoxDetailsGoodsActivity.luanchActivity(BoxDetailsActivity.this, 0, mangHeBoxBean);

            }
        });
    }


    /**
     * Shows the jinli panel only when pos is positive and ddo is 2, otherwise hides it.
     * getserverTime is in seconds, and a countdown starts only above 2 seconds; it runs for
     * getserverTime*1000-1 ms and hides the panel when done.
     */
    public void setJinliTime(JinLiBean data, int getserverTime, int pos) {
        JLog.e(data.toString() + "");
        if (pos > 0 && data.getDdo() == 2) {
            if (getserverTime > 2) {
                if (null != countDownTimer)
                    countDownTimer.cancel();
                countDownTimer = new CountDownTimer(getserverTime * 1000 - 1, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // millisUntilFinished 3725000 gives date 3725, hour 1, hour2 125000,
                        // minutes 2 and sec 5, shown as 01:02:05. Below one hour the hour part is
                        // dropped, so 125000 shows 02:05.
                        long date = millisUntilFinished / 1000;
                        long hour = date / 3600;
                        long hour2 = millisUntilFinished - hour * 3600 * 1000;

                        long minutes = hour2 / (2 * 30 * 1000);
                        long sec = (hour2 - minutes * (2 * 30 * 1000)) / 1000;
                        String str = (hour > 0 ? ((hour < 10 ? "0" + hour : hour) + ":") : "")
                                + ((minutes < 10 ? "0" + minutes : minutes) + ":")
                                + (sec < 10 ? "0" + sec : sec);
                        box_details_jinli_time.setText(str + " " + getString(R.string.integral_tv7));
                    }

                    @Override
                    public void onFinish() {
                        box_details_jinli_time.setText("");
                        box_details_jinli_ll.setVisibility(View.GONE);

                    }
                };
                countDownTimer.start();
            }
            box_details_jinli_ll.setVisibility(View.VISIBLE);
            // The click runs the box_details_jinli_ll case of onClick, which asks for login or
            // opens the jinli dialog.
            box_details_jinli_ll.performClick();
        } else {
            // A timer from an earlier call is cancelled here. The start branch also cancels the
            // old timer before a new one replaces the field.
            if (null != countDownTimer)
                countDownTimer.cancel();
            box_details_jinli_ll.setVisibility(View.GONE);
        }
        JLog.e("getxinrensanlian====" + getserverTime);
    }

    /**
     * View styles 1 and 2 show the three-box price button and hide the five and ten buttons as
     * INVISIBLE, which keeps their layout space. Every other style hides that button and shows
     * both.
     */
    public void setPumpUi() {

        //不等于 显示5次  等于显示3次
        if (mangHeBoxBean.getViewstyle() == 1 || mangHeBoxBean.getViewstyle() == 2) {
            home_open_box_price2.setText(String.format(getString(R.string.home_box_details_tv31), CurrencyUtil.changeFL2YDouble4(mangHeBoxBean.getPriceview()) + ""));
            findViewById(R.id.home_open_box_rl2).setVisibility(View.VISIBLE);
            findViewById(R.id.home_five).setVisibility(View.INVISIBLE);
            findViewById(R.id.home_ten).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.home_open_box_rl2).setVisibility(View.GONE);
            findViewById(R.id.home_five).setVisibility(View.VISIBLE);
            findViewById(R.id.home_ten).setVisibility(0);
        }
    }
    /**
     * The retention dialog is made once; all three of its buttons only dismiss it, and each call
     * refreshes it with the given level and task.
     */
    public void initRetention(int level, RetentionTaskBean data) {
        if (null == retention)
            retention = new DialogRetention(this, new DialogRetention.Listener() {
                @Override
                public void lingqu() {
                    retention.dismiss();



                }

                @Override
                public void submit() {
                    retention.dismiss();
                }

                @Override
                public void cancel() {
                    retention.dismiss();

                }
            });
        retention.setData(data, level);
        retention.show();
    }
    @Override
    public void initData() {
        super.initData();
        // Adapters are created first so that presenter answers have views to fill; setBoxInfo and
        // setboxdata need the bean from getExtra.
        initAdapter();
        setPumpUi();
        setBoxInfo();
        setboxdata();
        if (mangHeBoxBean.getViewstyle() == 1)
            LhjUtlis.setOpenInstallPoint("15", 1);
        // The stored music flag is 0 for on. On, changeBgMusic starts the music and the icon spin;
        // off, only the icon is set.
        int music = (int) SPHelp.getUserParam("SP_MUSIC_BGM", 0);

        if (music == 0) changeBgMusic(music);
        else box_details_sound.setImageResource(R.mipmap.ic_sound_off);
        getPresenter().requestData();
        getPresenter().be_sure_to_hit();
        getPresenter().getPmdData();
        getPresenter().retentionReward();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns, for example from payment, so the jinli panel and the
        // held count are fetched again.
        getPresenter().jinliDetails();
        getPresenter().requestBoxCount(0);
    }

    public void setBoxInfo() {
        view_box_details_name.setText(mangHeBoxBean.getName());
        home_open_box_price2.setText(String.format(getString(R.string.home_box_details_tv31), CurrencyUtil.changeFL2YDouble4(mangHeBoxBean.getPriceview()) + ""));


        // The badge shows only when discountLv gives a value strictly between 0 and 1; the text is
        // built from off times 10.
        double off = LuckyPuzzleMenuActivity.discountLv(mangHeBoxBean.getOff());
        if (off > 0 && off < 1) {
            String a2 = CurrencyUtil.changeFL2YDouble4((long) (mangHeBoxBean.getOff() * 10));

            box_details_off.setText(String.format(getString(R.string.collage_tv2), a2));
            box_details_off.setVisibility(View.VISIBLE);
        } else box_details_off.setVisibility(View.GONE);

        ArrayList<String> data = mangHeBoxBean.getRate();

        // Up to five rates fill five rows, with the percent sign removed; missing ones show 0.
        // With ["60%","30%","10%"] the rows read 60, 30, 10, 0, 0.
        view_box_details_bf5.setText(String.format(getString(R.string.home_box_details_tv6), (data.size() > 4 ? data.get(4).replaceAll("%", "") : 0) + ""));
        view_box_details_bf4.setText(String.format(getString(R.string.home_box_details_tv5), (data.size() > 3 ? data.get(3).replaceAll("%", "") : 0) + ""));
        view_box_details_bf3.setText(String.format(getString(R.string.home_box_details_tv4), (data.size() > 2 ? data.get(2).replaceAll("%", "") : 0) + ""));
        view_box_details_bf2.setText(String.format(getString(R.string.home_box_details_tv3), (data.size() > 1 ? data.get(1).replaceAll("%", "") : 0) + ""));
        view_box_details_bf1.setText(String.format(getString(R.string.home_box_details_tv2), (data.size() > 0 ? data.get(0).replaceAll("%", "") : 0) + ""));
        // Row visibility changes only for rates that exist; with three rates, rows 4 and 5 keep
        // whatever visibility they had.
        if (data.size() > 0)
            changeRateUI(data.get(0), view_box_details_rl1);
        if (data.size() > 1)
            changeRateUI(data.get(1), view_box_details_rl2);
        if (data.size() > 2)
            changeRateUI(data.get(2), view_box_details_rl3);
        if (data.size() > 3)
            changeRateUI(data.get(3), view_box_details_rl4);
        if (data.size() > 4)
            changeRateUI(data.get(4), view_box_details_rl5);
    }

    /**
     * Hides a rate row for an empty string, "0" or "0%" only; any other text, such as "0.0%",
     * leaves it visible.
     */
    public void changeRateUI(String s, View view) {
        if (TextUtils.isEmpty(s) || s.equals("0") || s.equals("0%")) view.setVisibility(View.GONE);
        else view.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Each listed id is routed to onClick below, which tells them apart by id.
        setOnClickListener((View.OnClickListener) this, R.id.box_details_rule, R.id.box_details_sound, R.id.home_open_box_rl,
                R.id.box_details_free, R.id.home_ten, R.id.home_five,
                R.id.box_details_jinli_ll,
                R.id.redraw_card_num_rl,
                R.id.home_open_box_rl2,
                R.id.box_details_back


        );
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<BoxDetailsActivityPresenter>.BaseTitleBar titleBarBag) {

        // The base toolbar is hidden; the layout's own bar, with the back button, is used instead.
        titleBarBag.toolView.setVisibility(View.GONE);
    }

    /**
     * Same rule as getOpen without the bean check: true when the user was sent to log in.
     */
    public boolean getLogin() {
        boolean loginStatus = UserDataManager.newInstance().getUserInfo().isLoginStatus();
        if (loginStatus) return false;
        LoginMenuActivity.luanchActivity(this, 1);
        return true;
    }

    /**
     * With boxes held, shows the held count and the open image; with none, shows the price
     * instead. INVISIBLE keeps both slots in the layout, and the redraw-card hints are redrawn
     * because they depend on the count.
     */
    public void setboxdata() {


        int count = mangHeBoxBean.getCount();
        home_open_box_iv.setImageResource(count > 0 ? R.mipmap.ic_box_details_btn_k : R.mipmap.ic_box_details_btn);
        String home_tv16 = String.format(getString(R.string.home_tv16), count + "");

        home_open_box_size.setText(count > 0 ? home_tv16 : "");
        home_open_box_price.setText(count <= 0 ? String.format(getString(R.string.home_tv5), CurrencyUtil.changeFL2YDouble(mangHeBoxBean.getPrice()) + "") : "");
        home_open_box_size.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        home_open_box_price.setVisibility(count <= 0 ? View.VISIBLE : View.INVISIBLE);
        JLog.e(home_tv16 + "=================");
        setrewardData(cck_num, 1);
    }

    /**
     * Handles every id registered in setListener. Buttons that open or buy check getOpen first;
     * those that need only login use getLogin.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.box_details_back:
                finish();
                break;
            case R.id.box_details_rule:
                WebViewCommonActivity.luanchActivity(this, 3);
                break;
            case R.id.box_details_free:
                if (mangHeBoxBean == null) return;
                getPresenter().requestBoxFree(mangHeBoxBean);
                break;
            case R.id.box_details_sound:
                // Toggles the stored flag: 0 becomes 1, turning music off, and 1 becomes 0,
                // turning it on.
                int music = (int) SPHelp.getUserParam("SP_MUSIC_BGM", 0);
                changeBgMusic(music == 0 ? 1 : 0);
                break;
            case R.id.home_open_box_rl:
                openBox();
                break;
            case R.id.box_details_jinli_ll:
                if (getLogin()) return;
                // Made once and reused. Pressing a button sets flag_request and asks the presenter
                // for the result; while that flag or flag_anim is set, close leaves the dialog
                // open.
                if (null == dialogJinLi)
                    dialogJinLi = new DialogJinLi(this, new DialogJinLi.Listener() {
                        @Override
                        public void btn(int type) {
                            dialogJinLi.flag_request = true;

                            getPresenter().jinliResult(type);
                        }

                        @Override
                        public void close() {
                            if (dialogJinLi.flag_request) return;
                            if (!dialogJinLi.flag_anim)
                                dialogJinLi.dismiss();
                        }
                    }, true);
                dialogJinLi.no_open();
                dialogJinLi.show();
                break;
            case R.id.redraw_card_num_rl:
                if (getLogin()) return;
                RedrawCardMenuActivity.luanchActivity(this, 2, null);

                break;
            case R.id.home_five:
                if (getOpen()) return;
                buyBox(2, 3);
                break;
            case R.id.home_ten:
                if (getOpen()) return;
                if (dialogBoxMore == null)
                    dialogBoxMore = new DialogBoxMore(this, new DialogBoxMore.Listener() {
                        @Override
                        public void submit(MangHeBoxBean mangHeBoxBean, int countc) {
                            buyBox(3, countc);
                        }
                    });
                dialogBoxMore.setData(mangHeBoxBean);
                dialogBoxMore.show();
                break;
            case R.id.home_open_box_rl2:
                if (getOpen()) return;
                if (mangHeBoxBean.getViewstyle() == 1) {
                    LhjUtlis.setOpenInstallPoint("14", 1);
                    if (mangHeBoxBean.getCount() >= 3) {
                        getPresenter().requestBoxfufei(mangHeBoxBean, 3);
                    } else getPresenter().getpump();
                } else {

                    if (mangHeBoxBean.getCount() >= 3) {
                        getPresenter().requestBoxfufei(mangHeBoxBean, 3);
                    } else
                        buyBox(8, 3);
                }
                break;
        }
    }
    //续播音乐

    public void changeBgMusic(int bgMusic) {
        // 0 turns music on and 1 turns it off; the choice is saved and passed to the app's music
        // player with channel 5. On, the animator is built if missing and resumed if it was
        // paused, or started otherwise. Off only pauses an existing animator, so the icon stays at
        // its current angle.
        box_details_sound.setImageResource(bgMusic == 0 ? R.mipmap.ic_sound_open : R.mipmap.ic_sound_off);
        SPHelp.setUserParam("SP_MUSIC_BGM", bgMusic);
        BaseApplication.getInstance().changeBgMusic(5, bgMusic == 0);
        if (bgMusic == 0) {
            if (null == rotation)
                donghua();
            if (rotation.isPaused()) {
                rotation.resume();
            } else
                rotation.start();

        } else {
            if (null != rotation) {
                rotation.pause();

            }
        }
    }

    //音乐图标旋转动画设置
    public void donghua() {
        // Spins the sound icon from 0 to 359 degrees every 5 seconds; a repeat count of -1 repeats
        // without end and the linear interpolator keeps the speed even.
        rotation = ObjectAnimator.ofFloat(box_details_sound, "rotation", 0, 359);
        rotation.setRepeatCount(-1);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(5000);
    }


}
