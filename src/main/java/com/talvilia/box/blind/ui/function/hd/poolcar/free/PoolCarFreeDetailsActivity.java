/*
 * Shows a free carpool "train" screen with two ViewPager pages, a seat page and a history page. It
 * loads its data through its presenter, receives RxBus events, and shows prize and box-goods
 * dialogs. initData starts the first requests. setData stores the resulting PoolCarBean, starts
 * the follow-up requests, and then either starts polling or plays a departure animation. Polling
 * runs through handler2's 1001 message and is gated by flag_lunxun, which is true only while the
 * activity is resumed. duihua holds the lines the poll picks from at random.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.free;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.ActivityManagerEasy;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.function.hd.poolcar.PoolCarMenuActivity;
import com.talvilia.box.blind.ui.function.hd.poolcar.comm.DialogPoolBoxGoods;
import com.talvilia.box.blind.ui.function.hd.poolcar.comm.PoolHistoryFragment;
import com.talvilia.box.blind.ui.function.hd.poolcar.record.PoolCarRecordMenuActivity;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.PoolCarBean;
import com.talvilia.box.blind.ui.model.PoolPrizeBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;
import com.talvilia.box.blind.ui.view.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(PoolCarFreeDetailsActivityPresenter.class)
public class PoolCarFreeDetailsActivity extends BeamToolBarActivity<PoolCarFreeDetailsActivityPresenter> {

    /**
     * Bean last passed to setData; it stays null until then, and the board click returns early
     * while it is null.
     */
    PoolCarBean data;

    int todo;

    private ImageView pool_free_train_last_iv;

    private ViewPager car_pool_free_vp;

    private TextView pool_free_train_number;
    private TextView pool_free_train_last;
    private TextView pool_free_train_now;

    /**
     * Built lazily by initPrizeResult and reused; its data list and pos index decide which prize
     * is shown next.
     */
    DialogPoolOneMorePrize dialogPoolPrize;

    public DialogPoolBoxGoods dialogPoolBoxGoods;


    /**
     * Kept so onDestroy can unsubscribe from RxBus.
     */
    Subscription subscribe;

    SVGAImageView car_pool_fache_sv;
    /**
     * Page order matters: index 0 is the seat fragment and index 1 is the history fragment, which
     * onClick relies on when switching tabs.
     */
    private List<Fragment> fragments = new ArrayList<>();


    public static void luanchActivity(Context context, int todo) {
        Intent it = new Intent(context, PoolCarFreeDetailsActivity.class);
        it.putExtra("todo", todo);
        context.startActivity(it);
        ActivityManagerEasy.Instance().finishOtherActivity("PoolCarFreeDetails");
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Shows prizes one at a time. While pos is 0, the incoming batch replaces the list. Otherwise
     * it is appended and the dialog moves to pos+1 if that index exists. For example, with pos 2
     * and 3 items, appending 2 gives size 5 > 3, so index 3 is shown.
     */
    public void initPrizeResult(List<PoolPrizeBean> data) {
        if (dialogPoolPrize == null) {
            dialogPoolPrize = new DialogPoolOneMorePrize(this, new DialogPoolOneMorePrize.Listener() {
                @Override
                public void btn(PoolPrizeBean item) {
                    // Restyle 3 posts the two cabinet refresh events instead of navigating; any
                    // other value jumps through LhjUtlis.tiaozhuan. Both paths finish the
                    // activity.
                    dialogPoolPrize.dismiss();
                    if (item.getRestyle() == 3) {
                        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_GENGXIN_CABINET"));
                        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_CABINET"));
                    } else {
                        LhjUtlis.tiaozhuan(PoolCarFreeDetailsActivity.this, item.getReid(), item.getRestyle());
                    }
                    finish();
                }

                @Override
                public void Img(PoolPrizeBean item) {
                    // Tapping the image only navigates; the dialog stays open and the activity
                    // stays alive.
                    LhjUtlis.tiaozhuan(PoolCarFreeDetailsActivity.this, item.getReid(), item.getRestyle());
                }

                @Override
                public void close() {
                    // Steps to the next prize if one remains. For example, with 3 items and pos 1
                    // it shows index 2; with pos 2 none remain, so the cabinet refresh event is
                    // posted instead.
                    dialogPoolPrize.dismiss();
                    if (dialogPoolPrize.data != null && dialogPoolPrize.data.size() > dialogPoolPrize.pos + 1) {
                        dialogPoolPrize.setData(dialogPoolPrize.data, dialogPoolPrize.pos + 1);
                        dialogPoolPrize.show();
                    } else {
                        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_GENGXIN_CABINET"));
                    }
                }
            }, false);
        }

        if (dialogPoolPrize.pos == 0) {//第一次进入
            dialogPoolPrize.setData(data, 0);
        } else {
            if (dialogPoolPrize.data != null) {
                dialogPoolPrize.data.addAll(data);
            }
            if (dialogPoolPrize.data != null && dialogPoolPrize.data.size() > dialogPoolPrize.pos + 1) {
                dialogPoolPrize.setData(dialogPoolPrize.data, dialogPoolPrize.pos + 1);
            }
        }

        // Shows only when hidden, so repeated result batches update the open dialog rather than
        // calling show again.
        if (!dialogPoolPrize.isShowing()) {
            dialogPoolPrize.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setLightMode(this);
        setContentView(R.layout.activity_car_pool_free);
        // The close event finishes the screen. The refresh event reloads seat people with argument
        // 1 when its code is 1, and otherwise reloads carpool info with argument 1.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_POOL_SEAT_CLOSE")) {
                    finish();
                }
                if (eventBusEntity.getMsg().equals("EVENT_POOL_SEAT_REFULSH")) {
                    if (eventBusEntity.getCode() == 1) {
                        getPresenter().getCarSeatPeople(1);
                    } else {
                        getPresenter().getCarpoolInfo(1);
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag stops a pending 1001 message from polling; removing callbacks then
        // drops every queued message on handler2.
        flag_lunxun = false;
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if (handler2 != null) {
            handler2.removeMessages(0);
            handler2.removeCallbacksAndMessages(null);
        }
        if (dialogPoolPrize != null) {
            dialogPoolPrize.dismiss();
        }
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();

        int statusBarHeight = JUtils.getStatusBarHeight();//获得状态栏高度
        // Pads the top layout by the status bar height so its content sits below the status bar.
        findViewById(R.id.pool_free_top_rl).setPadding(0, statusBarHeight, 0, 0);


        car_pool_fache_sv = get(R.id.car_pool_fache_sv);
        pool_free_train_number = get(R.id.pool_free_train_number);
        pool_free_train_last = get(R.id.pool_free_train_last);
        pool_free_train_last_iv = get(R.id.pool_free_train_last_iv);
        pool_free_train_now = get(R.id.pool_free_train_now);


        car_pool_free_vp = get(R.id.car_pool_free_vp);
        initviewpager();
    }

    /**
     * A null bean is ignored, leaving earlier data in place. Otherwise it sets the train number
     * text, then requests current seat people, seat history and prize results for this bean's id.
     */
    public void setData(PoolCarBean data, int todo) {
        if (data == null) return;
        this.data = data;
        pool_free_train_number.setText(String.format(getString(R.string.pool_tv1), data.getCheci() + ""));
        getPresenter().getCarSeatPeople(0);
        getPresenter().getCarSeatPeopleHis(data);

        // Only beans with at least one blind box post an event carrying the first box's type.
        if (data.getRdblindbox().size() > 0) {
            RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_POOL_SEAT_PRIZE").setCode(data.getRdblindbox().get(0).getBoxtype()));
        }
        getPresenter().getPrizeReslut(data.getId());


        if (todo == 0) {
            lunxun();
        }
        if (todo == 1) {
            finger();
        }
    }

    public void lunxun() {
        // Queues one 1001 message after 3000 ms; each call schedules a single round.
        handler2.sendEmptyMessageDelayed(1001, 3000);
    }


    private void initviewpager() {
        car_pool_free_vp = (ViewPager) findViewById(R.id.car_pool_free_vp);
        fragments.add(new PoolFreeSeatFragment());
        PoolHistoryFragment poolHistoryFragment = new PoolHistoryFragment();
        poolHistoryFragment.setType(2);
        fragments.add(poolHistoryFragment);
        MyViewPagerAdapter mg = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        car_pool_free_vp.setAdapter(mg);
        // The offscreen limit equals the page count (2), so both fragments stay alive while the
        // user switches tabs.
        car_pool_free_vp.setOffscreenPageLimit(fragments.size());


    }

    /**
     * Replaces the list the poll handler picks random lines from.
     */
    public void initbarrage(List<String> duihuas) {
        duihua = duihuas;
    }

    List<String> duihua = new ArrayList<>();


    private Random random = new Random();
    /**
     * True only between onResume and onPause (and false after onDestroy); it decides whether a
     * 1001 message polls or reschedules.
     */
    boolean flag_lunxun;

    @Override
    protected void onResume() {
        super.onResume();
        flag_lunxun = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        flag_lunxun = false;
    }

    /**
     * Created on the looper of the thread that constructs the activity. A 1001 message while
     * resumed requests seat people with argument 2, and then either fetches a goods prize when no
     * lines exist or posts one random line. For example, with 4 lines, nextInt(4) picks index 0 to
     * 3. While paused it requeues itself after 3 s.
     */
    public Handler handler2 = new Handler(Looper.myLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                if (flag_lunxun) {
                    getPresenter().getCarSeatPeople(2);

                    if (duihua.size() <= 0) {
                        getPresenter().getGoodsPrize();
                    } else {
                        int i = random.nextInt(duihua.size());
                        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_POOL_SEAT_DUIHUA").setData(duihua.get(i)));
                    }
                } else {
                    lunxun();
                }
            }
        }
    };

    int temp;

    @Override
    public void initData() {
        super.initData();
        // Starts loading carpool info with argument 0 and the goods prize.
        getPresenter().getCarpoolInfo(0);
        getPresenter().getGoodsPrize();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Routes taps on the six views below to onClick.
        setOnClickListener(this, R.id.pool_free_record, R.id.pool_free_lv, R.id.pool_free_train_list_ll, R.id.pool_free_train_last_ll, R.id.pool_free_train_now_ll, R.id.pool_free_back);
    }


    /**
     * Reuses a single box-goods dialog; tapping an item asks BaseApplication to request details
     * for that item's box type and id.
     */
    public void initDialogPoolBoxGoods() {
        if (dialogPoolBoxGoods == null) {
            dialogPoolBoxGoods = new DialogPoolBoxGoods(this, new DialogPoolBoxGoods.Listener() {
                @Override
                public void BoxGoodsItem(MangHeBoxDetailsBean data) {
                    BaseApplication.getInstance().requestGoodsDetailsBox(PoolCarFreeDetailsActivity.this, data.getBoxtype(), data.getId(), false);
                }
            }, true);
        }
        dialogPoolBoxGoods.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pool_free_back:
                finish();
                break;
            case R.id.pool_free_lv://旅途看板
                // The travel board needs loaded data with at least one blind box. It then opens
                // the dialog and asks the presenter for the first box type's goods.
                if (data == null) {
                    return;
                }
                if (data.getRdblindbox().size() == 0) {
                    return;
                }
                initDialogPoolBoxGoods();
                getPresenter().requestData(data.getRdblindbox().get(0).getBoxtype());
                break;
            case R.id.pool_free_train_list_ll://列车时刻表
                PoolCarMenuActivity.luanchActivity(this, 0, data);
                break;
            case R.id.pool_free_record:
                PoolCarRecordMenuActivity.luanchActivity(this, 0);
                break;
            case R.id.pool_free_train_last_ll:
                // Does nothing when already on the history page. Otherwise it restyles the tabs,
                // then jumps to the page without smooth scrolling.
                if (car_pool_free_vp.getCurrentItem() == 1) return;
                changeUi(1);
                car_pool_free_vp.setCurrentItem(1, false);
                break;
            case R.id.pool_free_train_now_ll:
                // Same pattern for the seat page at index 0.
                if (car_pool_free_vp.getCurrentItem() == 0) return;
                changeUi(0);
                car_pool_free_vp.setCurrentItem(0, false);
                break;
        }
    }

    /**
     * Type 0 uses the pool_back2 icon, white_ff for the last tab and qing_00 for the now tab. Any
     * other type uses pool_back3 and the dimmed b3 white for both tabs.
     */
    public void changeUi(int type) {
        if (type == 0) {
            pool_free_train_last_iv.setImageResource(R.mipmap.pool_back2);
            pool_free_train_last.setTextColor(ContextCompat.getColor(this, R.color.color_white_ff));
            pool_free_train_now.setTextColor(ContextCompat.getColor(this, R.color.color_qing_00));
        } else {
            pool_free_train_last_iv.setImageResource(R.mipmap.pool_back3);
            pool_free_train_last.setTextColor(ContextCompat.getColor(this, R.color.color_white_ff_b3));
            pool_free_train_now.setTextColor(ContextCompat.getColor(this, R.color.color_white_ff_b3));
        }
    }


    /**
     * Decodes facheing.svga from assets and plays it once in car_pool_fache_sv; a decode error is
     * only logged.
     */
    public void finger() {
        SVGAParser.Companion.shareParser().decodeFromAssets("facheing.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                car_pool_fache_sv.setVideoItem(svgaVideoEntity);
                car_pool_fache_sv.setLoops(1);
                car_pool_fache_sv.startAnimation();
            }

            @Override
            public void onError() {
                JLog.e("loadAnimation===onError");
            }
        }, null);
    }


}
