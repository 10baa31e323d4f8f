/*
 * Shows one shared-ride seat screen: a five-column seat grid, a scrolling prize strip, a leader
 * prize panel or a rules panel, and the join, depart and share buttons. Its state arrives through
 * RxBus events, subscribed in onCreate and released in onDestroy. An EVENT_POOL_SEAT event feeds
 * setData, which stores the PoolCarBean that every click handler later checks. Paying goes through
 * a reused DialogSpesaPay whose submit posts a request back on the bus, and a later close event
 * dismisses it. Chat events place short-lived speech bubbles over random occupied seats,
 * positioned to match the grid's cell layout.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.spesa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelronex.frame.base.activity.BeamBaseActivity;
import com.pelronex.frame.base.fragment.BeamFragment;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.delegage.DefaultViewExpansionDelegate;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.dialog.DialogShare;
import com.talvilia.box.blind.ui.function.hd.poolcar.PoolCarMenuActivity;
import com.talvilia.box.blind.ui.function.hd.poolcar.comm.DialoPoolCarRule;
import com.talvilia.box.blind.ui.function.hd.poolcar.comm.PrizeGoodsAdapter;
import com.talvilia.box.blind.ui.function.hd.poolcar.menu.DialogPoolCarJoin;
import com.talvilia.box.blind.ui.json.api.RequestPay;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.PoolCarBean;
import com.talvilia.box.blind.ui.model.PoolCarUserBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.view.AutoPollRecyclerView;
import com.talvilia.box.blind.wxpay.WeChatPayForUtil;

import java.util.Random;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(PoolSpesaSeatFragmentPresenter.class)
public class PoolSpesaSeatFragment extends BeamFragment<PoolSpesaSeatFragmentPresenter> implements View.OnClickListener {

    /**
     * Seat grid with five columns; getChatView's row and column arithmetic depends on that column
     * count.
     */
    RecyclerView pool_free_seat_rv;
    private RelativeLayout pool_free_seat_rl;
    private TextView pool_free_train_size, pool_free_train_size_all, pool_free_people_additional;
    private ImageView spesa_driver;
    View car_pool_free_share, car_pool_free_add_pool, pool_seat_rule_rl, pool_seat_cz_rl;
    ImageView car_pool_free_btn_iv, pool_seat_cz_iv;
    AutoPollRecyclerView pool_free_prize_rv;
    TextView pool_seat_cz_prize;

    SeatSpesaAdapter seatFreeAdapter;
    DialogPoolCarJoin dialogPoolCarJoin;
    DialoPoolCarRule dialoPoolCarFreeRule;
    DialogSpesaPay dialogSpesaPay;
    /**
     * Pay type chosen in setSpesaPay (0 from the join button, 1 from the depart button) and read
     * later by the dialog's submit callback.
     */
    int spesaPayType;
    DialogShare dialogShare;
    Subscription subscribe;
    PrizeGoodsAdapter prizeGoodsAdapter;

    private TextView pool_seat_tips;
    /**
     * Last bean accepted by setData; null until the first EVENT_POOL_SEAT with both beans arrives,
     * so click handlers return early or fall back while it is null.
     */
    PoolCarBean data;
    private TextView car_pool_free_fache_tv;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bus subscription outlives views, so it is cancelled here to stop events reaching a
        // destroyed fragment.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }

        pool_free_prize_rv.stopRoll();
        if (dialogPoolCarJoin != null && dialogPoolCarJoin.isShowing()) {
            dialogPoolCarJoin.dismiss();
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_pool_seat_spesa;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One subscriber handles every message name by comparing getMsg; several ifs rather than
        // else-ifs, but each event carries a single name, so at most one branch runs.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_POOL_SPESA_PAY_CLOSE")) {
                    closeDialog();
                }
                if (eventBusEntity.getMsg().equals("EVENT_POOL_SEAT")) {
                    setData("", (PoolCarBean) eventBusEntity.getData(), (PoolCarUserBean) eventBusEntity.getData2());
                }
                if (eventBusEntity.getMsg().equals("EVENT_POOL_SEAT_PRIZE")) {
                    // A code of zero or less is ignored, so only positive ids trigger a prize
                    // reload through the presenter.
                    if (eventBusEntity.getCode() > 0) {
                        getPresenter().requestData(eventBusEntity.getCode());
                    }
                }


                if (eventBusEntity.getMsg().equals("SHARE_WX")) {
                    if (eventBusEntity.getData() != null && eventBusEntity.getData2() != null) {
                        // Only a share reply whose data matches the wx_share_tv1 string and whose
                        // data2 is "webpage8" closes the share dialog; other share replies leave
                        // it open.
                        if (eventBusEntity.getData().toString().equals(getString(R.string.wx_share_tv1)) && eventBusEntity.getData2().equals("webpage8")) {
                            if (dialogShare != null && dialogShare.isShowing()) {
                                dialogShare.dismiss();
                            }
                        }
                    }
                }


                if (eventBusEntity.getMsg().equals("EVENT_POOL_SEAT_DUIHUA")) {
                    if (eventBusEntity.getData() != null && data != null) {
                        // Needs at least two seated users, because suiji must pick an index
                        // different from the previous bubble's.
                        if (pool_pe > 1) {
                            int a = suiji();
                            getChatView(a, eventBusEntity.getData().toString());
                        }
                    }

                }

            }
        });
    }

    /**
     * Seat index of the last chat bubble; it starts at 0, so the first bubble never lands on seat
     * 0.
     */
    int last_pos;
    /**
     * Number of seated users from the last setData; it bounds the random seat index.
     */
    int pool_pe;
    private Random random = new Random();

    /**
     * Draws a random index in 0 to pool_pe-1 and redraws by recursion until it differs from
     * last_pos; with pool_pe of 2 and last_pos 0 it can only return 1. Callers guarantee pool_pe
     * is above 1; otherwise no index could ever differ.
     */
    public int suiji() {
        int a = random.nextInt(pool_pe);
        int pos = last_pos;
        if (a != pos) {
            return a;
        }
        return suiji();
    }

    public void initView() {
        super.initView();

        pool_free_seat_rl = get(R.id.pool_free_seat_rl);
        pool_free_seat_rv = get(R.id.pool_free_seat_rv);
        pool_free_train_size = get(R.id.pool_free_train_size);
        pool_free_train_size_all = get(R.id.pool_free_train_size_all);
        car_pool_free_share = get(R.id.car_pool_free_share);
        car_pool_free_btn_iv = get(R.id.car_pool_free_btn_iv);
        car_pool_free_add_pool = get(R.id.car_pool_free_add_pool);
        spesa_driver = get(R.id.spesa_driver);
        car_pool_free_fache_tv = get(R.id.car_pool_free_fache_tv);
        pool_seat_tips = get(R.id.pool_seat_tips);
        pool_free_people_additional = get(R.id.pool_free_people_additional);
        pool_free_prize_rv = get(R.id.pool_free_prize_rv);
        pool_seat_rule_rl = get(R.id.pool_seat_rule_rl);
        pool_seat_cz_rl = get(R.id.pool_seat_cz_rl);
        pool_seat_cz_iv = get(R.id.pool_seat_cz_iv);
        pool_seat_cz_prize = get(R.id.pool_seat_cz_prize);

        // Both adapters need the views fetched above, so they are set up only after all get calls.
        initPrizeAdapter();
        initSeatAdapter();
    }

    public void initPrizeAdapter() {
        // Tapping a prize opens the goods detail for that item's box type and id; the trailing 1
        // is passed to the adapter unchanged.
        prizeGoodsAdapter = new PrizeGoodsAdapter(getContext(), new PrizeGoodsAdapter.PrizeGoodsListener() {
            @Override
            public void prizeItem(MangHeBoxDetailsBean data) {

                BaseApplication.getInstance().requestGoodsDetailsBox(getActivity(), data.getBoxtype(), data.getId(), false);
            }
        }, 1);
        pool_free_prize_rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        pool_free_prize_rv.setHasFixedSize(true);
        pool_free_prize_rv.setNestedScrollingEnabled(false);
        pool_free_prize_rv.setAdapter(prizeGoodsAdapter);
    }


    @Override
    public void initData() {
        super.initData();
        getPresenter().getAgentUserCode();
    }

    /**
     * Swaps the main button between its joined and not-joined images, showing the share view for a
     * joined user and the join view otherwise; exactly one of the two is visible after each call.
     */
    public void changeBtn(boolean haveMe) {

        if (haveMe) {
            car_pool_free_btn_iv.setImageResource(R.mipmap.pool_btn_3);
            car_pool_free_add_pool.setVisibility(View.GONE);
            car_pool_free_share.setVisibility(View.VISIBLE);
        } else {
            car_pool_free_btn_iv.setImageResource(R.mipmap.pool_btn_1);
            car_pool_free_share.setVisibility(View.GONE);
            car_pool_free_add_pool.setVisibility(View.VISIBLE);
        }

    }

    private void initSeatAdapter() {
        seatFreeAdapter = new SeatSpesaAdapter(getContext());
        pool_free_seat_rv.setHasFixedSize(true);
        pool_free_seat_rv.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager3 = new GridLayoutManager(getContext(), 5);
        pool_free_seat_rv.setLayoutManager(layoutManager3);
        pool_free_seat_rv.setAdapter(seatFreeAdapter);
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this,
                R.id.pool_seat_rule, R.id.pool_seat_rule_rl2, R.id.pool_seat_cz_right_ll,
                R.id.car_pool_free_fache, R.id.car_pool_free_share, R.id.car_pool_free_add_pool);

    }

    /**
     * Either bean being null makes the whole update a no-op, leaving the previous screen and
     * stored data untouched.
     */
    public void setData(String msg, PoolCarBean data, PoolCarUserBean poolCarUserBean) {
        if (data != null && poolCarUserBean != null) {
            this.data = data;
            // The adapter gets the user list before changeBtn below, so haveMe is read after this
            // call, not before it.
            seatFreeAdapter.setHorizontalDataList(poolCarUserBean.getUser(), data);
            // Styles 2 and 3 show the leader prize panel, with a half-size image from the OSS
            // resize suffix and a formatted price; any other style shows the rules panel instead.
            if (data.getStyle() == 2 || data.getStyle() == 3) {
                Glide.with(getContext()).asBitmap().load(data.getChezhanggoodimg() + "?x-oss-process=image/resize,p_50").apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4)))).thumbnail(LhjUtlis.loadTransform(getContext(), R.mipmap.ht_bg11, JUtils.dip2px(4))).into(pool_seat_cz_iv);
                pool_seat_cz_prize.setText("￥" + CurrencyUtil.changeFL2YDouble4(data.getChezhanggoodprice()));
                pool_seat_cz_rl.setVisibility(View.VISIBLE);
                pool_seat_rule_rl.setVisibility(View.GONE);
            } else {
                pool_seat_rule_rl.setVisibility(View.VISIBLE);
                pool_seat_cz_rl.setVisibility(View.GONE);
            }
            pool_free_people_additional.setText(data.getTxt());
            pool_free_train_size_all.setText("/" + data.getPlayernum());
            Glide.with(getContext()).asBitmap().load(data.getChezhangimg())
                    .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.pool_dirver2).error(R.mipmap.pool_dirver2)).into(spesa_driver);

            pool_free_train_size.setText("" + poolCarUserBean.getUser().size());
            pool_seat_tips.setText(String.format(getString(R.string.pool_tv12), "" + data.getPlayernum()));
            // Seat count for chat bubbles comes from the same user list the adapter shows, so
            // bubble indices stay within occupied seats.
            pool_pe = poolCarUserBean.getUser().size();

            // Chooses the depart label by whether the stored leader id equals the signed-in user's
            // id.
            boolean a = data.getChezhang().equals(UserDataManager.newInstance().getUserInfo().getId());
            car_pool_free_fache_tv.setText(getString(a ? R.string.pool_tv35 : R.string.pool_tv23));
            changeBtn(seatFreeAdapter.haveMe);
        }

    }

    /**
     * Creates the pay dialog once and reuses it; while it is showing, a second call changes
     * neither the type nor the bean.
     */
    public void setSpesaPay(int type, PoolCarBean data) {
        if (dialogSpesaPay == null) {
            dialogSpesaPay = new DialogSpesaPay(getContext(), new DialogSpesaPay.Listener() {
                @Override
                public void submit(int choose) {

                    // Reads the dialog's data2 at submit time, so it pays for whatever bean the
                    // latest show set, not the bean captured at creation.
                    if (dialogSpesaPay.data2 == null) {
                        return;
                    }

                    ((BeamBaseActivity) getActivity()).getExpansion().showProgressDialog(getString(R.string.app_common_request_tv1));
                    ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getActivity()).getExpansion()).mProgressDialog.setCancelable(false);
                    ((DefaultViewExpansionDelegate) ((BeamBaseActivity) getActivity()).getExpansion()).mProgressDialog.setCanceledOnTouchOutside(false);
                    // The button and a non-cancelable progress dialog stay disabled until the
                    // result comes back; setBtn(true) on the next show re-enables the button.
                    dialogSpesaPay.setBtn(false);

                    // Choice 1 maps to third-party pay code 5 and any other choice to 7; quantity
                    // is fixed at 1, and the pay type comes from the field set when the dialog was
                    // shown.
                    RequestPay requestPay = new RequestPay()
                            .setFaChe(spesaPayType)
                            .setShangcheid(dialogSpesaPay.data2.getId())
                            .setUid(UserDataManager.newInstance().getUserInfo().getId())
                            .setThirdpay(choose == 1 ? 5 : 7)
                            .setChannel(BaseApplication.getInstance().getChannelName())
                            .setBoxtype(dialogSpesaPay.data2.getBoxtype())
                            .setCount(1)
                            .setPayfrom(2)
                            .setStyle(107);


                    // The pay request is only posted on the bus; the dialog is closed later
                    // through EVENT_POOL_SPESA_PAY_CLOSE, which calls closeDialog.
                    RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_POOL_SPESA_PAY").setData(requestPay));
                }

                @Override
                public void cancel() {

                    dialogSpesaPay.dismiss();

                }
            });
        }
        if (!dialogSpesaPay.isShowing()) {
            dialogSpesaPay.setData2(data);
            spesaPayType = type;
            dialogSpesaPay.setBtn(true);
            dialogSpesaPay.show();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Safe to call at any time; does nothing if the pay dialog was never created or is already
     * hidden.
     */
    public void closeDialog() {
        if (dialogSpesaPay != null && dialogSpesaPay.isShowing()) {
            dialogSpesaPay.dismiss();
        }

    }

    /**
     * One rules dialog is reused and refilled with the current style before each show.
     */
    public void showRuleDialog(int style) {
        if (dialoPoolCarFreeRule == null) {
            dialoPoolCarFreeRule = new DialoPoolCarRule(getContext());
        }
        dialoPoolCarFreeRule.setData(style);
        dialoPoolCarFreeRule.show();
    }

    /**
     * Asks for confirmation first; only the positive button calls requestAddfacheka with 1, and
     * the negative button just closes.
     */
    public void TuikuanBaozJin(PoolCarBean data) {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(getContext());

        normalDialog.setMessage(getString(R.string.pool_tv54));
        normalDialog.setTitle(getString(R.string.mine_notify_tv4));
        normalDialog.setPositiveButton(getString(R.string.mine_notify_tv5),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        getPresenter().requestAddfacheka(data, 1);

                    }
                });
        normalDialog.setNegativeButton(getString(R.string.mine_notify_tv6),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });
        normalDialog.create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // Join flow by style: style 1 opens payment right away; styles 2 and 3 first need a
            // leader id, reject chestyle 1 or a user who is the leader, and reject chestyle 2,
            // each with a toast. Style 2 then pays with type 0, style 3 calls requestAddfacheka
            // with 0, and any other style does nothing.
            case R.id.car_pool_free_add_pool:
                if (data == null) {
                    return;
                }
                if (data.getStyle() == 1) {
                    setSpesaPay(0, data);
                } else if (data.getStyle() == 2) {
                    if (TextUtils.isEmpty(data.getChezhang())) {
                        JUtils.Toast("请先成为车长");
                        return;
                    }
                    if (data.getChestyle() == 1 || data.getChezhang().equals(UserDataManager.newInstance().getUserInfo().getId())) {
                        JUtils.Toast("您是车长，不能加入");
                        return;
                    }
                    if (data.getChestyle() == 2) {
                        JUtils.Toast("您已参与，不能重复加入");
                        return;
                    }
                    setSpesaPay(0, data);
                } else if (data.getStyle() == 3) {
                    if (TextUtils.isEmpty(data.getChezhang())) {
                        JUtils.Toast("请先成为车长");
                        return;
                    }
                    if (data.getChestyle() == 1 || data.getChezhang().equals(UserDataManager.newInstance().getUserInfo().getId())) {
                        JUtils.Toast("您是车长，不能加入");
                        return;
                    }
                    if (data.getChestyle() == 2) {
                        JUtils.Toast("您已参与，不能重复加入");
                        return;
                    }
                    getPresenter().requestAddfacheka(data, 0);

                }


                break;
            case R.id.car_pool_free_fache:

                if (data != null) {

                    // Only chestyle 3 enables the in-place actions: style 2 pays with type 1,
                    // style 3 either confirms with TuikuanBaozJin when chekanum is positive or
                    // shows the join dialog. Every other case, including a null bean, opens the
                    // menu activity with mode 2.
                    if (data.getChestyle() == 3) {
                        if (data.getStyle() == 2) {
                            setSpesaPay(1, data);
                        } else if (data.getStyle() == 3) {
                            if (data.getChekanum() > 0) {
                                TuikuanBaozJin(data);
                            } else {
                                if (dialogPoolCarJoin== null){
                                    dialogPoolCarJoin =new DialogPoolCarJoin(getContext());
                                }
                                dialogPoolCarJoin.show();
                            }

                        } else {
                            PoolCarMenuActivity.luanchActivity(getContext(), 2, data);
                        }
                    } else {
                        PoolCarMenuActivity.luanchActivity(getContext(), 2, data);
                    }

                } else {
                    PoolCarMenuActivity.luanchActivity(getContext(), 2, data);
                }


                break;
            case R.id.car_pool_free_share:
                shareDialog();
                break;
            case R.id.pool_seat_cz_right_ll:
                if (getActivity() == null) {
                    return;
                }
                // A goods id of 0 means no leader prize, so nothing opens.
                if (data == null || data.getChezhanggoodid() == 0) {
                    return;
                }
                BaseApplication.getInstance().requestGoodsDetailsIntegral(getActivity(), data.getChezhanggoodid(), false, 1);
                break;
            case R.id.pool_seat_rule:
            case R.id.pool_seat_rule_rl2:
                if (data == null) {
                    return;
                }
                showRuleDialog(data.getStyle());
                break;
            default:
                break;
        }
    }

    /**
     * Places a bubble over seat index p in the five-column grid: row is p/5 and column p%5, and
     * each row is 72 dp lower. For p=7, row 1, column 2, top margin 23+72=95 dp, left margin
     * 20+2*72=164 dp.
     */
    public void getChatView(int p, String msg) {
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_pool_chat, pool_free_seat_rl, false);
        View v1 = view.findViewById(R.id.view_pool_chat_left);
        View v2 = view.findViewById(R.id.view_pool_chat_right);

        int hang = p / 5;
        int liexhu = p % 5;

        params.topMargin = JUtils.dip2px(23 + hang * 72);
        // Columns 0 to 2 are measured from the left with the left-pointing bubble; columns 0 and 1
        // shift left by 4 dp and 1 dp, so column 0 sits at 16 dp and column 1 at 91 dp.
        if (liexhu < 3) {

            int chayi = 0;
            if (liexhu == 0) {
                chayi = -4;
            } else if (liexhu == 1) {
                chayi = -1;
            }

            int left = 20 + liexhu * 72 + chayi;
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.GONE);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = JUtils.dip2px(left);
        } else {
            // Columns 3 and 4 are measured from the right with the right-pointing bubble: column 3
            // gets 20+72=92 dp and column 4 gets 20 dp.
            int left = 20 + ((liexhu % 2) * 72);
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.VISIBLE);
            params.rightMargin = JUtils.dip2px(left);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        view.setLayoutParams(params);
        pool_free_seat_rl.addView(view);


        JLog.e(hang + "===" + liexhu + "==" + p + "===" + last_pos);
        // Remembering this seat makes suiji avoid it for the next bubble.
        last_pos = p;
        TextView tv = view.findViewById(R.id.view_pool_chat_tv);
        tv.setText(msg);
        // Each bubble removes itself after its fade, so repeated chat events do not accumulate
        // views in the seat layout.
        alphaAnimHide(pool_free_seat_rl,view, 1050);


    }


    /**
     * Waits 2050 ms, fades the view from full to half opacity over duration, holds that opacity,
     * then removes it from parent when the animation ends. A null view or parent or a zero
     * duration returns without animating, and the view then stays attached.
     */
    public static void alphaAnimHide(RelativeLayout parent,View view, long duration) {
        if (view == null || parent == null || duration == 0)
            return;
        AlphaAnimation alpha = new AlphaAnimation(1f, 0.5f);
        alpha.setStartOffset(2050);
        alpha.setDuration(duration);
        alpha.setFillAfter(true);
        alpha.setAnimationListener(new Animation.AnimationListener() {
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
        view.startAnimation(alpha);
    }


    /**
     * Created lazily on the first share tap and kept for later shares.
     */
    WeChatPayForUtil weChatPayForUtil;

    public void initWcpfu() {
        if (weChatPayForUtil == null) {
            weChatPayForUtil = new WeChatPayForUtil(getContext());
        }
    }

    /**
     * Builds the share dialog once. Both callbacks send the same link, title and description, and
     * differ only in the scene they pass and the final argument, 1 for timeline and 0 for session.
     * A null bean shares with an empty id, and an empty configured title falls back to
     * share_pool_title.
     */
    public void shareDialog() {
        if (dialogShare == null) {
            dialogShare = new DialogShare(getContext(), new DialogShare.DialogShareListener() {
                @Override
                public void wxSceneTimeline(int WXSceneTimeline) {
                    initWcpfu();
                    String title = BaseApplication.getInstance().getShareBean().get_pool_car_free_title();
                    weChatPayForUtil.share(WXSceneTimeline, BaseApplication.getInstance().share_url_pool_car(data == null ? "" : data.getId()), TextUtils.isEmpty(title) ? getString(R.string.share_pool_title) : title, "【" + UserDataManager.newInstance().getUserInfo().getNickname() + "】" + getString(R.string.share_desc), 1);
                }

                @Override
                public void WXSceneSession(int WXSceneSession) {
                    initWcpfu();
                    String title = BaseApplication.getInstance().getShareBean().get_pool_car_free_title();
                    weChatPayForUtil.share(WXSceneSession, BaseApplication.getInstance().share_url_pool_car(data == null ? "" : data.getId()), TextUtils.isEmpty(title) ? getString(R.string.share_pool_title) : title, "【" + UserDataManager.newInstance().getUserInfo().getNickname() + "】" + getString(R.string.share_desc), 0);
                }
            }, true, 8);
        }
        // The title text is reset on every show, not only when the dialog is first created.
        dialogShare.dialog_share_title.setText(getString(R.string.share_tv3));
        dialogShare.show();
    }
}
