/*
 * Shows a free car-pool's seat grid, prize carousel and join/share buttons, driven by events from
 * the app-wide RxBus rather than by loading its own car data. The subscription made in onCreate
 * sends EVENT_POOL_SEAT into setData, which fills SeatFreeAdapter and switches the buttons by
 * whether the current user holds a seat. EVENT_POOL_SEAT_PRIZE asks the presenter for prize goods,
 * and EVENT_POOL_SEAT_DUIHUA pops a fading chat bubble over a random occupied seat. initData asks
 * the presenter for share text, which shareDialog later reads from the application's share bean,
 * and the join button hands the stored car to the presenter.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.free;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.frame.base.fragment.BeamFragment;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.dialog.DialogShare;
import com.talvilia.box.blind.ui.function.hd.poolcar.PoolCarMenuActivity;
import com.talvilia.box.blind.ui.function.hd.poolcar.comm.DialoPoolCarRule;
import com.talvilia.box.blind.ui.function.hd.poolcar.comm.PrizeGoodsAdapter;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.PoolCarBean;
import com.talvilia.box.blind.ui.model.PoolCarUserBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.view.AutoPollRecyclerView;
import com.talvilia.box.blind.wxpay.WeChatPayForUtil;

import java.util.Random;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(PoolFreeSeatFragmentPresenter.class)
public class PoolFreeSeatFragment extends BeamFragment<PoolFreeSeatFragmentPresenter> implements View.OnClickListener {
    /**
     * Auto-scrolling prize strip; the presenter fills its adapter and starts the roll, and
     * onDestroy stops it.
     */
    AutoPollRecyclerView pool_free_prize_rv;
    PrizeGoodsAdapter prizeGoodsAdapter;
    private RelativeLayout pool_free_seat_rl;
    private RecyclerView pool_free_seat_rv;
    private TextView pool_free_train_size, pool_free_train_size_all, pool_seat_tips, pool_free_people_additional;


    SeatFreeAdapter seatFreeAdapter;
    public View car_pool_free_share, car_pool_free_add_pool;
    public ImageView car_pool_free_btn_iv;
    DialoPoolCarRule dialoPoolCarFreeRule;

    /**
     * Bus subscription made in onCreate, kept so onDestroy can end it.
     */
    Subscription subscribe;
    /**
     * Car info from the last accepted EVENT_POOL_SEAT; null until then, which is why the join
     * click, share link and chat events check it.
     */
    PoolCarBean data;
    private Random random = new Random();
    WeChatPayForUtil weChatPayForUtil;
    DialogShare dialogShare;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ending the subscription stops bus events from reaching setData or the presenter after
        // the fragment is destroyed.
        if (null != subscribe && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }

        pool_free_prize_rv.stopRoll();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity eventBusEntity) {

                        // EVENT_POOL_SEAT carries the car in getData and its occupant list in
                        // getData2; both are cast without a type check.
                        if (eventBusEntity.getMsg().equals("EVENT_POOL_SEAT")) {
                            setData("", (PoolCarBean) eventBusEntity.getData(), (PoolCarUserBean) eventBusEntity.getData2());
                        }

                        // A code of zero or less is ignored; a positive code is passed on as the
                        // box type for the prize list request.
                        if (eventBusEntity.getMsg().equals("EVENT_POOL_SEAT_PRIZE") && eventBusEntity.getCode() > 0) {
                            getPresenter().requestData(eventBusEntity.getCode());
                        }

                        // Closes an open share dialog only when the event carries both payloads,
                        // the first matching the wx_share_tv1 string and the second equal to
                        // "webpage8".
                        if (eventBusEntity.getMsg().equals("SHARE_WX")) {
                            if (eventBusEntity.getData() != null && eventBusEntity.getData2() != null) {
                                if (eventBusEntity.getData().toString().equals(getString(R.string.wx_share_tv1))) {
                                    if (eventBusEntity.getData2().equals("webpage8")) {
                                        if (dialogShare != null && dialogShare.isShowing()) {
                                            dialogShare.dismiss();
                                        }
                                    }
                                }
                            }
                        }


                        if (eventBusEntity.getMsg().equals("EVENT_POOL_SEAT_DUIHUA")) {
                            // Bubbles need car data and at least two occupants, because suiji
                            // keeps drawing until it gets an index other than last_pos, which
                            // needs at least two choices.
                            if (null != eventBusEntity.getData() && data != null && pool_pe > 1) {
                                int suiji = suiji();
                                getChatView(suiji, eventBusEntity.getData().toString());
                            }
                        }
                    }
                });

    }

    /**
     * Number of occupied seats from the last setData; the range suiji draws from.
     */
    int pool_pe;

    // Picks a random occupied seat different from the one used last time
    public int suiji() {
        // Draws from 0 to pool_pe - 1 and retries by recursion on a repeat; e.g. pool_pe 3 and
        // last_pos 1: a draw of 1 retries, 0 or 2 is returned.
        int nextInt = random.nextInt(pool_pe);
        if (nextInt != last_pos) {
            return nextInt;
        } else {
            return suiji();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_pool_seat;
    }

    @Override
    public void initView() {
        super.initView();

        pool_free_seat_rl = get(R.id.pool_free_seat_rl);
        pool_free_seat_rv = get(R.id.pool_free_seat_rv);
        pool_free_train_size = get(R.id.pool_free_train_size);
        pool_free_train_size_all = get(R.id.pool_free_train_size_all);

        car_pool_free_share = get(R.id.car_pool_free_share);
        car_pool_free_btn_iv = get(R.id.car_pool_free_btn_iv);
        car_pool_free_add_pool = get(R.id.car_pool_free_add_pool);
        pool_seat_tips = get(R.id.pool_seat_tips);
        pool_free_people_additional = get(R.id.pool_free_people_additional);

        pool_free_prize_rv = get(R.id.pool_free_prize_rv);


        // Both adapters are attached here, before any bus event or presenter callback fills them.
        initPrizeAdapter();
        initSeatAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        // Fetches the share title, URL and code into the application's share bean for later use by
        // shareDialog.
        getPresenter().getAgentUserCode();
    }

    /**
     * true means the user already has a seat: show the share button and hide join; false is the
     * reverse, each with its own button image.
     */
    public void changeBtn(boolean status) {
        if (status) {
            car_pool_free_btn_iv.setImageResource(R.mipmap.pool_btn_3);
            car_pool_free_add_pool.setVisibility(View.GONE);
            car_pool_free_share.setVisibility(View.VISIBLE);
        } else {
            car_pool_free_btn_iv.setImageResource(R.mipmap.pool_btn_1);
            car_pool_free_share.setVisibility(View.GONE);
            car_pool_free_add_pool.setVisibility(View.VISIBLE);
        }

    }


    public void initPrizeAdapter() {

        // Tapping a prize opens its box details through the application object, using the item's
        // box type and id.
        prizeGoodsAdapter = new PrizeGoodsAdapter(getActivity(), new PrizeGoodsAdapter.PrizeGoodsListener() {
            @Override
            public void prizeItem(MangHeBoxDetailsBean mangHeBoxDetailsBean) {
                BaseApplication.getInstance().requestGoodsDetailsBox(getActivity(), mangHeBoxDetailsBean.getBoxtype(), mangHeBoxDetailsBean.getId(), false);
            }
        }, 0);
        pool_free_prize_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        pool_free_prize_rv.setHasFixedSize(true);
        pool_free_prize_rv.setNestedScrollingEnabled(false);
        pool_free_prize_rv.setAdapter(prizeGoodsAdapter);
    }

    private void initSeatAdapter() {
        seatFreeAdapter = new SeatFreeAdapter(getContext());
        pool_free_seat_rv.setHasFixedSize(true);
        pool_free_seat_rv.setNestedScrollingEnabled(false);
        // Five columns; getChatView derives row and column from a seat index with the same divisor
        // of 5, so the two must change together.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        pool_free_seat_rv.setLayoutManager(gridLayoutManager);
        pool_free_seat_rv.setAdapter(seatFreeAdapter);
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.pool_seat_rule, R.id.car_pool_free_fache, R.id.car_pool_free_share, R.id.car_pool_free_add_pool);

    }

    /**
     * Does nothing unless both the car and the user list are non-null, so an incomplete event
     * leaves the previous seats and buttons in place.
     */
    public void setData(String title, PoolCarBean data, PoolCarUserBean data2) {
        if (data != null) {
            if (data2 != null) {
                this.data = data;
                pool_free_people_additional.setText(data.getTxt());
                // Shows occupied count over seat total, e.g. 3 users and playernum 5 display 3 and
                // /5.
                pool_free_train_size_all.setText("/" + data.getPlayernum());
                pool_free_train_size.setText(data2.getUser().size() + "");
                pool_pe = data2.getUser().size();
                seatFreeAdapter.setHorizontalDataList(data2.getUser(), data);
                pool_seat_tips.setText(String.format(getString(R.string.pool_tv12), data.getPlayernum() + ""));
                // Must follow setHorizontalDataList, which recomputes haveMe from the new list.
                changeBtn(seatFreeAdapter.haveMe);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pool_seat_rule:
                if (dialoPoolCarFreeRule == null) {
                    dialoPoolCarFreeRule = new DialoPoolCarRule(getContext());
                }
                dialoPoolCarFreeRule.setData(0);
                dialoPoolCarFreeRule.show();
                break;
            case R.id.car_pool_free_fache:
                // Passes 2 and the current data, which may still be null if no seat event has
                // arrived.
                PoolCarMenuActivity.luanchActivity(getContext(), 2, data);
                break;
            case R.id.car_pool_free_share:
                shareDialog();
                break;
            case R.id.car_pool_free_add_pool:
                //去上车按钮事件
                if (data == null) {
                    // Nothing to join before the first EVENT_POOL_SEAT has arrived.
                    return;
                }
                getPresenter().addPoolCar(data);
                break;
        }
    }

    /**
     * Seat index of the previous chat bubble, starting at 0; suiji avoids repeating it.
     */
    int last_pos;

    /**
     * Adds a nickname bubble over seat pos inside the seat container, then fades and removes it.
     * Example: pos 7 gives row 1 and column 2, a top margin of 23 + 72 = 95 dp, and a
     * left-anchored bubble 20 + 144 = 164 dp from the left.
     */
    public void getChatView(int pos, String nickname) {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        // Inflated without attaching, so the layout params built above can be set before addView.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_pool_chat, pool_free_seat_rl, false);
        View viewLeft = rootView.findViewById(R.id.view_pool_chat_left);
        View viewRight = rootView.findViewById(R.id.view_pool_chat_right);


        int i = pos / 5;
        int i1 = pos % 5;
        int top_margin = 23 + i * 72;
        params.topMargin = JUtils.dip2px(top_margin);


        // Columns 0 to 2 show the left variant anchored to the parent's left edge, with small
        // trims for columns 0 and 1 giving 16 and 91 dp.
        if (i1 < 3) {
            int margin = 20 + i1 * 72;
            if (i1 == 0) {
                margin -= 4;
            } else if (i1 == 1) {
                margin -= 1;
            }
            viewLeft.setVisibility(View.VISIBLE);
            viewRight.setVisibility(View.GONE);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = JUtils.dip2px(margin);
        } else {
            // Columns 3 and 4 anchor to the right edge: column 3 gives 20 + 72 = 92 dp, column 4
            // gives 20 dp because 4 % 2 is 0.
            int margin = 20 + (i1 % 2) * 72;
            viewLeft.setVisibility(View.GONE);
            viewRight.setVisibility(View.VISIBLE);
            params.rightMargin = JUtils.dip2px(margin);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        rootView.setLayoutParams(params);
        pool_free_seat_rl.addView(rootView);
        JLog.e(i + "===" + i1 + "==" + pos + "===" + last_pos);
        // Recorded after placement so the next suiji call skips this seat.
        last_pos = pos;
        TextView tv = rootView.findViewById(R.id.view_pool_chat_tv);
        tv.setText(nickname);
        alphaAnimHide(pool_free_seat_rl, rootView, 1050);

    }


    /**
     * Waits 2050 ms, fades from full to half opacity over duration, then removes the view from
     * parent; with 1050 the bubble is gone about 3.1 s after being added. A null view, null parent
     * or zero duration returns at once and leaves the view in place.
     */
    public static void alphaAnimHide(final RelativeLayout parent, final View view, long duration) {
        if (view == null || parent == null || duration == 0) {
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);
        alphaAnimation.setStartOffset(50 + 2000);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parent.removeView(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(alphaAnimation);
    }

    /**
     * Creates the share helper once, on the first share tap.
     */
    public void initWcpfu() {
        if (weChatPayForUtil == null) {
            weChatPayForUtil = new WeChatPayForUtil(getContext());
        }
    }

    /**
     * The dialog and its listener are built once; the listener reads data and the share bean on
     * every tap, so a later car or title is still used. Both targets send the same link, title and
     * nickname-prefixed description and differ only in the final argument, 1 or 0. An empty title
     * falls back to the share_pool_title string.
     */
    public void shareDialog() {
        if (dialogShare == null) {
            dialogShare = new DialogShare(getContext(), new DialogShare.DialogShareListener() {
                @Override
                public void wxSceneTimeline(int wx) {
                    initWcpfu();
                    String title = BaseApplication.getInstance().getShareBean().get_pool_car_free_title();
                    weChatPayForUtil.share(wx,
                            BaseApplication.getInstance().share_url_pool_car(data == null ? "" : data.getId()),
                            TextUtils.isEmpty(title) ? getString(R.string.share_pool_title) : title,
                            "【" + UserDataManager.newInstance().getUserInfo().getNickname() + "】" + getString(R.string.share_desc),
                            1);

                }

                @Override
                public void WXSceneSession(int wx) {
                    initWcpfu();
                    String title = BaseApplication.getInstance().getShareBean().get_pool_car_free_title();
                    weChatPayForUtil.share(wx,
                            BaseApplication.getInstance().share_url_pool_car(data == null ? "" : data.getId()),
                            TextUtils.isEmpty(title) ? getString(R.string.share_pool_title) : title,
                            "【" + UserDataManager.newInstance().getUserInfo().getNickname() + "】" + getString(R.string.share_desc),
                            0);
                }
            }, true, 8);
        }
        // The title text is reset on every show.
        dialogShare.dialog_share_title.setText(getString(R.string.share_tv3));
        dialogShare.show();
    }
}
