/*
 * Screen for one free pool car. It loads the car through the presenter, fills the header, and
 * requests seats, seat history, box goods and the prize result for that car. It then keeps polling
 * seat data through handler2. It also runs a barrage of user messages and a horizontal strip of
 * prize goods, with a ViewPager holding seat and history pages that two tabs switch between. It
 * opens dialogs for box goods and prize results. An RxBus subscription made in onCreate reacts to
 * seat refresh events, and onDestroy releases that subscription, the barrage, pending polls and
 * the prize dialog.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.function.mine.coupon.CouponMenuActivity;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.PmdBean;
import com.talvilia.box.blind.ui.model.PoolCarBean;
import com.talvilia.box.blind.ui.model.PoolPrizeBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;
import com.talvilia.box.blind.ui.view.AutoScrollRecyclerView;
import com.talvilia.box.blind.ui.view.MyViewPagerAdapter;
import com.talvilia.box.blind.ui.view.dm.BarrageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(PoolCarFreeDetailsActivityPresenter.class)
public class PoolCarFreeDetailsActivity extends BeamToolBarActivity<PoolCarFreeDetailsActivityPresenter> {

    public static void luanchActivity(Context context, int po) {
        Intent intent = new Intent(context, PoolCarFreeDetailsActivity.class);
        intent.putExtra("todo", po);
        context.startActivity(intent);
    }

    int todo;

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    Subscription subscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setLightMode(this);
        setContentView(R.layout.activity_car_pool_free);
        // Every EventBusEntity posted on RxBus reaches this callback, but only
        // EVENT_POOL_SEAT_REFULSH is acted on. Pending polls are cleared first so that an older
        // delayed poll does not run alongside the new request. Code 1 polls the current car at
        // once with lunxun(data, 0); any other code reloads the car info from the presenter.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_POOL_SEAT_REFULSH")) {
                    if (handler2 != null) {
                        handler2.removeCallbacksAndMessages(null);
                    }

                    // 1--还是本车  0--下车重刷
                    if (eventBusEntity.getCode() == 1)
                        lunxun(data, 0);
                    else
                        getPresenter().getCarpoolInfo();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps RxBus from calling into this activity after it is destroyed.
        // Clearing handler2 stops queued polls from reaching the presenter afterwards.
        if (subscribe != null && !subscribe.isUnsubscribed())
            subscribe.unsubscribe();
        if (car_pool_free_bv != null)
            car_pool_free_bv.onDestroy();
        if (handler2 != null)
            handler2.removeCallbacksAndMessages(null);
        if (dialogPoolPrize != null)
            dialogPoolPrize.dismiss();
    }


    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }

    private TextView pool_free_people_additional;

    private View pool_free_lv;
    public DialogPoolBoxGoods dialogPoolBoxGoods;

    private TextView pool_free_train_last;
    private ImageView pool_free_train_last_iv;
    private TextView pool_free_train_now;
    private TextView pool_free_train_number;
    private ViewPager car_pool_free_vp;
    BarrageView car_pool_free_bv;
    AutoScrollRecyclerView pool_free_prize_rv;
    PrizeGoodsAdapter prizeGoodsAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        int statusBarHeight = JUtils.getStatusBarHeight();
        // The top bar is padded by the status bar height so its content starts below the status
        // bar instead of under it.
        findViewById(R.id.pool_free_top_rl).setPadding(0, statusBarHeight, 0, 0);
        pool_free_people_additional = (TextView) get(R.id.pool_free_people_additional);
        pool_free_lv = get(R.id.pool_free_lv);

        pool_free_train_number = (TextView) get(R.id.pool_free_train_number);

        pool_free_train_last = (TextView) get(R.id.pool_free_train_last);
        pool_free_train_last_iv = (ImageView) get(R.id.pool_free_train_last_iv);

        pool_free_train_now = (TextView) get(R.id.pool_free_train_now);

        car_pool_free_vp = (ViewPager) get(R.id.car_pool_free_vp);

        car_pool_free_bv = (BarrageView) get(R.id.car_pool_free_bv);

        pool_free_prize_rv = (AutoScrollRecyclerView) get(R.id.pool_free_prize_rv);
        initviewpager();
        initPrizeAdapter();
    }

    /**
     * Holds the car last passed to setData. It stays null until the first successful load, which
     * is why onClick checks it.
     */
    PoolCarBean data;

    /**
     * A null car is ignored and the previous one is kept. Each valid car starts the seat request
     * with mode 0, the seat history, the box goods for the first rdblindbox entry (request type 0)
     * and the prize result by car id. It then schedules the first seat poll 3000 ms later.
     */
    public void setData(PoolCarBean data) {
        if (data == null) return;
        this.data = data;
        pool_free_people_additional.setText(data.getTxt());
        pool_free_train_number.setText(String.format(getString(R.string.pool_tv1), data.getCheci() + ""));

        getPresenter().getCarSeatPeople(data, 0);
        getPresenter().getCarSeatPeopleHis(data);
        // Only the first box entry is used. The list must be non-null, because size() is called on
        // it directly.
        if (data.getRdblindbox().size() > 0) {
            getPresenter().requestData(0, data.getRdblindbox().get(0).getBoxtype());//请求领取盒子数据
        }

        getPresenter().getPrizeReslut(data.getId());

        lunxun(data, 3000);

    }

    @Override
    public void initData() {
        super.initData();
        getPresenter().getCarpoolInfo();
        getPresenter().getGoodsPrize();
    }

    DialogPoolPrize dialogPoolPrize;

    /**
     * The dialog is built once and reused, so later calls only show it if hidden and swap in the
     * new bean. In the button callback, restyle 1 posts EVENT_TO_BOX_POS carrying reid as the
     * code, 2 opens the coupon menu with 1, and 3 posts EVENT_MAIN_CABINET; each of these finishes
     * the activity. Any other restyle only dismisses the dialog.
     */
    public void initPrizeResult(PoolPrizeBean poolPrizeBean) {
        if (dialogPoolPrize == null) {
            dialogPoolPrize = new DialogPoolPrize(PoolCarFreeDetailsActivity.this, new DialogPoolPrize.Listener() {
                @Override
                public void btn(PoolPrizeBean poolPrizeBean) {
                    dialogPoolPrize.dismiss();
                    if (poolPrizeBean.getRestyle() == 1) {
                        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_TO_BOX_POS").setCode(poolPrizeBean.getReid()));
                        finish();
                    } else if (poolPrizeBean.getRestyle() == 2) {//奖券取出
                        CouponMenuActivity.luanchActivity(PoolCarFreeDetailsActivity.this, 1, null);

                        finish();
                    } else if (poolPrizeBean.getRestyle() == 3) {
                        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_CABINET"));

                        finish();
                    }
                }

                @Override
                public void close() {
                    dialogPoolPrize.dismiss();
                }
            }, false);
        }
        if (!dialogPoolPrize.isShowing())
            dialogPoolPrize.show();
        dialogPoolPrize.setData(poolPrizeBean);
    }

    /**
     * Created when the activity is constructed, so it posts to the main thread, where the
     * presenter calls in run run.
     */
    Handler handler2 = new Handler();

    /**
     * Posts a single delayed seat request with mode 2; it does not repeat by itself and runs again
     * only when called again. For example, setData schedules it at 3000 ms, and a refresh event
     * with code 1 schedules it at 0 ms after clearing older posts. The car is captured when
     * posting, so a later setData does not change a run already queued.
     */
    public void lunxun(PoolCarBean data, int time) {
        JLog.e("lunxun===" + time);
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPresenter().getCarSeatPeople(data, 2);
            }
        }, time);
    }

    /**
     * Page 0 is the seat fragment and page 1 the history fragment, and the tab handlers in onClick
     * depend on that order. The offscreen limit equals the page count, 2, so both fragments stay
     * alive and switching tabs does not recreate them.
     */
    private void initviewpager() {
        car_pool_free_vp = findViewById(R.id.car_pool_free_vp);
        fragments.add(new PoolSeatFragment());
        fragments.add(new PoolHistoryFragment());
        car_pool_free_vp.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
        car_pool_free_vp.setOffscreenPageLimit(fragments.size());

    }

    /**
     * Builds each barrage item fresh from its PmdBean: the text, plus an avatar cropped to a
     * circle that falls back to the default header image while loading or on error. All settings
     * below are applied before start is called.
     */
    public void initbarrage(List<PmdBean> list) {
        // 设置数据
        car_pool_free_bv.setData(list, new BarrageView.ViewHolder() {
            @Override
            public View getItemView(Context context, Object o, int position) {
                PmdBean bean = (PmdBean) o;
                //定义item
                View inflate = LayoutInflater.from(context).inflate(R.layout.view_barrage_pool, null);

                ((TextView) inflate.findViewById(R.id.view_barrage_pool_tv)).setText(bean.getTxt());

                ImageView view_barrage_pool_hiv = inflate.findViewById(R.id.view_barrage_pool_hiv);
                Glide.with(context)
                        .asBitmap()
                        .load(bean.getAvatar())
                        .apply(new RequestOptions()
                                .circleCrop()
                                .dontAnimate()
                                .placeholder(R.mipmap.ic_header_default)
                                .error(R.mipmap.ic_header_default))
                        .into(view_barrage_pool_hiv);

                return inflate;
            }

        });
        //设置是否重复使用数据
        car_pool_free_bv.setRepeat(true);
        //设置同一时间弹幕显示数量
        car_pool_free_bv.setDisplayLines(30);
        //设置每一条弹幕随机出现的时间的区间
        car_pool_free_bv.setMinIntervalTime(200);
        car_pool_free_bv.setMaxIntervalTime(500);
        //设置弹幕出现到消失的时间
        car_pool_free_bv.setAnimationTime(3000);
        car_pool_free_bv.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The barrage follows the activity lifecycle so it stops animating while the screen is not
        // visible.
        if (car_pool_free_bv != null)
            car_pool_free_bv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (car_pool_free_bv != null)
            car_pool_free_bv.onPause();
    }

    public void initPrizeAdapter() {
        // Tapping a prize asks the presenter for that box's details by box type and id, the same
        // request the box goods dialog makes.
        prizeGoodsAdapter = new PrizeGoodsAdapter(PoolCarFreeDetailsActivity.this, new PrizeGoodsAdapter.PrizeGoodsListener() {
            @Override
            public void prizeItem(MangHeBoxDetailsBean data) {
                getPresenter().requestDetails(data.getBoxtype(), data.getId());
            }
        });
        pool_free_prize_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pool_free_prize_rv.setHasFixedSize(true);
        pool_free_prize_rv.setNestedScrollingEnabled(false);
        pool_free_prize_rv.setAdapter(prizeGoodsAdapter);
        // Each gesture on the strip, including a scroll, clicks the red-dot view once on its first
        // touch, which opens the box goods dialog just like tapping that view. Returning the superclass result leaves
        // the touch with the RecyclerView, so scrolling still works.
        pool_free_prize_rv.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN)
                    pool_free_lv.performClick();
                return super.onInterceptTouchEvent(rv, e);
            }
        });
    }

    @Override
    public void setListener() {
        super.setListener();
        // Each of these ids is routed to onClick below.
        setOnClickListener(this, R.id.pool_free_record, R.id.pool_free_lv, R.id.pool_free_train_last_ll, R.id.pool_free_train_now_ll, R.id.poolfree_back);
    }

    /**
     * The dialog is created on first use and reused after that. Tapping a goods row there requests
     * details by box type and id.
     */
    public void initDialogPoolBoxGoods() {
        if (dialogPoolBoxGoods == null) {
            dialogPoolBoxGoods = new DialogPoolBoxGoods(PoolCarFreeDetailsActivity.this, new DialogPoolBoxGoods.Listener() {
                @Override
                public void BoxGoodsItem(MangHeBoxDetailsBean data) {
                    getPresenter().requestDetails(data.getBoxtype(), data.getId());
                }
            }, true);
        }
        dialogPoolBoxGoods.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pool_free_lv://红点
                // Opens the dialog only once a car with at least one box is loaded. It then
                // requests that box's goods with type 1, where setData uses 0.
                if (data != null && data.getRdblindbox().size() != 0) {
                    initDialogPoolBoxGoods();
                    getPresenter().requestData(1, data.getRdblindbox().get(0).getBoxtype());//请求领取盒子数据
                }
                break;
            case R.id.pool_free_record://记录
                PoolRecordActivity.luanchActivity(PoolCarFreeDetailsActivity.this, 0);
                break;
            case R.id.pool_free_train_last_ll://上一车
                // Tapping the tab that is already selected returns early without restyling.
                // setCurrentItem with false jumps to the page without a scroll animation.
                if (car_pool_free_vp.getCurrentItem() == 1) return;
                changeUi(1);
                car_pool_free_vp.setCurrentItem(1, false);
                break;
            case R.id.pool_free_train_now_ll://当前车
                if (car_pool_free_vp.getCurrentItem() == 0) return;
                changeUi(0);
                car_pool_free_vp.setCurrentItem(0, false);
                break;
            case R.id.poolfree_back:
                finish();
                break;
        }
    }

    /**
     * Restyles the two tabs for the selected page. For po 0 the current-car text is coloured
     * color_qing_00, the last-car text white, and the icon is pool_back2. Any other value swaps
     * the highlight, shows pool_back3, and dims the current-car text with color_white_ff_b3.
     */
    public void changeUi(int po) {

        if (po == 0) {
            pool_free_train_last_iv.setImageResource(R.mipmap.pool_back2);
            pool_free_train_last.setTextColor(ContextCompat.getColor(this, R.color.color_white_ff));
            pool_free_train_now.setTextColor(ContextCompat.getColor(this, R.color.color_qing_00));
        } else {
            pool_free_train_last_iv.setImageResource(R.mipmap.pool_back3);
            pool_free_train_last.setTextColor(ContextCompat.getColor(this, R.color.color_qing_00));
            pool_free_train_now.setTextColor(ContextCompat.getColor(this, R.color.color_white_ff_b3));
        }
    }
}
