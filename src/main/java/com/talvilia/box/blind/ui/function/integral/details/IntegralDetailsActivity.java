package com.talvilia.box.blind.ui.function.integral.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.hjq.shape.view.ShapeTextView;
import com.kymjs.rxvolley.rx.RxBus;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.listener.OnBannerClickListener;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.dialog.DialogIntegralExchange;
import com.talvilia.box.blind.ui.function.common.BannerIntegralDetailsViewHolder;
import com.talvilia.box.blind.ui.function.common.IntegralDetailsImgTxtAdapter;
import com.talvilia.box.blind.ui.function.common.PhotoProViewActivity;
import com.talvilia.box.blind.ui.function.integral.OrderConfirmActivity;
import com.talvilia.box.blind.ui.function.login.LoginMenuActivity;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;
import com.talvilia.box.blind.ui.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 功能:积分兑换详情
 */

@RequiresPresenter(IntegralDetailsActivityPresenter.class)
public class IntegralDetailsActivity extends BeamToolBarActivity<IntegralDetailsActivityPresenter> {

    /**
     * Banner of item images; its page label is integral_details_page, kept in step by initBanner.
     */
    private Banner integral_details_banner;
    private TextView integral_details_page;
    private ShapeTextView integral_details_btn;
    private ShapeTextView integral_details_btn2;
    private LinearLayout integral_details_btn_ll;
    private LinearLayout seckill_details_buy_btn_ll;

    private RelativeLayout integral_details_img_txt_rl;
    private RecyclerView integral_details_img_txt_rv;
    private IntegralDetailsImgTxtAdapter integralAdapter;
    //消息接收
    Subscription subscribe;
    /**
     * Exchange dialog, created on first use and reused for every later tap.
     */
    DialogIntegralExchange exchange;
    /**
     * Item read from the intent in getExtra; initView and the other setup methods dereference it,
     * so a missing extra throws there.
     */
    IntegralBean integralBean;
    int todo;

    public static void luanchActivity(Context context, IntegralBean bean, int todo) {
        Intent intent = new Intent(context, IntegralDetailsActivity.class);
        intent.putExtra("todo",todo);
        intent.putExtra("integralBean", bean);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText(getString(R.string.integral_details_tv1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_integral_details);

        //消息接收
        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity entity) {
                        // Any other message is ignored, so only this exact string closes the
                        // screen.
                        if (entity.getMsg().equals("EVENT_INTEGRAL_CLOSE")) {
                            finish();
                        }
                    }
                });

    }

    @Override
    public void getExtra() {
        super.getExtra();
        integralBean = (IntegralBean) getIntent().getSerializableExtra("integralBean");
        todo=getIntent().getIntExtra("todo",0);
    }

    @Override
    public void initView() {
        super.initView();
        integral_details_banner = get(R.id.integral_details_banner);
        integral_details_page = get(R.id.integral_details_page);
        integral_details_btn = get(R.id.integral_details_btn);
        integral_details_btn2 = get(R.id.integral_details_btn2);
        integral_details_btn_ll = get(R.id.integral_details_btn_ll);
        //积分兑换
        LinearLayout integral_details_info2 = get(R.id.integral_details_info2);
        TextView integral_details_info2_score = get(R.id.integral_details_info2_score);
        TextView integral_details_info2_score_old = get(R.id.integral_details_info2_score_old);
        TextView integral_details_info2_name = get(R.id.integral_details_info2_name);
        //秒杀
        LinearLayout integral_details_seckill_info = get(R.id.integral_details_seckill_info);
        TextView integral_details_seckill_info_money = get(R.id.integral_details_seckill_info_money);
        TextView integral_details_seckill_info_name = get(R.id.integral_details_seckill_info_name);
        seckill_details_buy_btn_ll = get(R.id.seckill_details_buy_btn_ll);
        TextView seckill_details_buy_money = get(R.id.seckill_details_buy_money);
        TextView integral_details_seckill_info_money2 = get(R.id.integral_details_seckill_info_money2);
        TextView integral_details_seckill_info_num = get(R.id.integral_details_seckill_info_num);

        //图文详情
        integral_details_img_txt_rl = get(R.id.integral_details_img_txt_rl);
        integral_details_img_txt_rv = get(R.id.integral_details_img_txt_rv);

        LinearLayout integral_details_explain_ll = get(R.id.integral_details_explain_ll);
        TextView integral_details_explain = get(R.id.integral_details_explain);

        // TextUtils.isEmpty is true for both null and "", so either one hides the whole explain
        // section rather than showing a blank one.
        if (TextUtils.isEmpty(integralBean.getExplain())) {
            integral_details_explain_ll.setVisibility(View.GONE);
        } else {
            integral_details_explain.setText(integralBean.getExplain());
            integral_details_explain_ll.setVisibility(View.VISIBLE);
        }

        // With goodstype 100, both seckill price lines show getOldscore converted by
        // CurrencyUtil.changeFL2YDouble, and the secondary line shows the converted getOldprice.
        // Other values show the raw getScore with the converted getOldscore beside it.
        if (integralBean.getGoodstype() == 100) {
            integral_details_seckill_info.setVisibility(View.VISIBLE);
            integral_details_seckill_info_name.setText(integralBean.getName());
            integral_details_seckill_info_money2.setText(String.format(getString(R.string.integral_menu_tv13), "" + CurrencyUtil.changeFL2YDouble(integralBean.getOldprice())));
            integral_details_seckill_info_money.setText("" + CurrencyUtil.changeFL2YDouble(integralBean.getOldscore()));
            seckill_details_buy_money.setText("" + CurrencyUtil.changeFL2YDouble(integralBean.getOldscore()));
            // Below 10000 the raw count goes into format integral_menu_tv15, so 9999 is shown as
            // "9999". From 10000 up, the count goes through TimeUtils.getFormatObjValue into
            // integral_menu_tv14.
            if (integralBean.getBuynum() < 10000) {
                integral_details_seckill_info_num.setText(String.format(getString(R.string.integral_menu_tv15), "" + integralBean.getBuynum()));
            } else {
                integral_details_seckill_info_num.setText(String.format(getString(R.string.integral_menu_tv14), TimeUtils.getFormatObjValue(integralBean.getBuynum())));
            }
        } else {
            integral_details_info2_name.setText(integralBean.getName());
            integral_details_info2_score.setText("" + integralBean.getScore());
            integral_details_info2_score_old.setText("" + CurrencyUtil.changeFL2YDouble(integralBean.getOldscore()));
            integral_details_info2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the banner, the picture-and-text list and the buttons from integralBean, so the bean
     * must already be set by getExtra.
     */
    @Override
    public void initData() {
        super.initData();
        initBanner(integralBean.getImage());
        initImgTxtRv();
        changeBuyBtn();
    }

    /**
     * 图文详情
     */
    private void initImgTxtRv() {
        // An empty detail list hides the whole section and never creates the adapter, so
        // integralAdapter stays null in that case.
        if (integralBean.getDetail().size() > 0) {
            integral_details_img_txt_rl.setVisibility(View.VISIBLE);
            integralAdapter = new IntegralDetailsImgTxtAdapter(this);
            integral_details_img_txt_rv.setLayoutManager(new LinearLayoutManager(this));
            integral_details_img_txt_rv.setAdapter(integralAdapter);
            integralAdapter.setHorizontalDataList(integralBean.getDetail());
        } else {
            integral_details_img_txt_rl.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from calling finish on an activity that is already
        // destroyed.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        // Dismisses a dialog still showing, so it does not outlive its activity window.
        closeExchagne();
    }

    @Override
    public void setListener() {
        super.setListener();
        // The first two ids both lead to order confirmation; integral_details_btn opens the
        // exchange dialog instead.
        setOnClickListener(this, R.id.integral_details_btn2, R.id.integral_details_btn,R.id.seckill_details_buy_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seckill_details_buy_btn:
            case R.id.integral_details_btn2:
                // Direct purchase needs a logged-in user. Otherwise the login screen opens with 1
                // and the order screen is not reached.
                if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                    // Passes 3 and the bean returned by set_buyCount(1); the exchange path in the
                    // dialog passes 1 and the bean unchanged.
                    OrderConfirmActivity.luanchActivity(this, 3, integralBean.set_buyCount(1));
                } else {
                    LoginMenuActivity.luanchActivity(this, 1);
                }
                break;
            case R.id.integral_details_btn:
                initDialogExchange();
                break;
        }
    }

    /**
     * Safe to call at any time: it does nothing when the dialog was never created or is already
     * hidden.
     */
    public void closeExchagne() {
        if (exchange != null && exchange.isShowing()) {
            exchange.dismiss();
        }
    }

    /**
     * 积分兑换：兑换
     */
    public void initDialogExchange() {
        // The listener captures this activity once. setData is then called on every show, so the
        // reused dialog always reflects the current bean.
        if (exchange == null) {
            exchange = new DialogIntegralExchange(this, new DialogIntegralExchange.ExchangeListener() {
                @Override
                public void submit() {
                    // Points are checked again on submit. If the user's score is below the item's
                    // score, a toast appears and the dialog stays open.
                    if (UserDataManager.newInstance().getUserInfo().getScore() >= integralBean.getScore()) {
                        closeExchagne();
                        OrderConfirmActivity.luanchActivity(IntegralDetailsActivity.this, 1, integralBean);
                    } else {
                        JUtils.Toast("积分不足");
                    }
                }

                @Override
                public void cancel() {
                    exchange.dismiss();
                }
            });
        }
        exchange.setData(integralBean);
        exchange.show();
    }

    //轮播图
    public void initBanner(final ArrayList<String> bannerData) {
        // INVISIBLE rather than GONE keeps the label's space in the layout when there are no
        // images.
        integral_details_page.setVisibility(bannerData.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        // With 3 images the label starts at "1/3"; with none, the text becomes "/0" but stays
        // hidden.
        integral_details_page.setText((bannerData.size() > 0 ? 1 : "") + "/" + bannerData.size());
        // Auto-plays in a loop, changing page every 3000 ms; a tap opens PhotoProViewActivity with
        // 0, the tapped position and the full image list.
        integral_details_banner.setAutoPlay(true)
                .setLoop(true)
                .setDelayTime(3000)
                .setBannerAnimation(Transformer.Default)
                .setPages(bannerData, new BannerIntegralDetailsViewHolder())
                .setBannerStyle(0)
                .setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void onBannerClick(List list, int position) {
                        PhotoProViewActivity.luanchActivity(IntegralDetailsActivity.this, 0, position, bannerData);
                    }
                })
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Converts the zero-based position to a 1-based label, so position 2 of 3
                        // shows "3/3".
                        integral_details_page.setText((position + 1) + "/" + bannerData.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

        integral_details_banner.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner field is set only in initView; the null check skips the call while it is
        // still unset.
        if (integral_details_banner != null) {
            //开始轮播
            integral_details_banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping auto-play here pauses the page timer while the screen is not visible; onStart
        // resumes it.
        if (integral_details_banner != null) {
            //结束轮播
            integral_details_banner.stopAutoPlay();
        }
    }


    /**
     * Reads login state and the user's score at call time. The shown code calls it only from
     * initData, so the buttons are not refreshed later in this activity.
     */
    public void changeBuyBtn() {
        if (integralBean.getGoodstype() == 100) {
            seckill_details_buy_btn_ll.setVisibility(todo == 1 ?View.GONE:View.VISIBLE);
        } else {
            integral_details_btn_ll.setVisibility(todo == 1 ?View.GONE:View.VISIBLE);
            if (integralBean.getStock() > 0) {
                integral_details_btn2.setVisibility(todo == 1 ?View.GONE:View.VISIBLE);
                integral_details_btn2.setEnabled(true);
                integral_details_btn2.setClickable(true);

                // The exchange button is enabled only if the user is logged in and has at least
                // the item's score. For example, 500 points against a 600-point item gives the
                // grey, disabled integral_details_tv4 state.
                if (UserDataManager.newInstance().getUserInfo().isLoginStatus() &&
                        UserDataManager.newInstance().getUserInfo().getScore() >= integralBean.getScore()) {
                    integral_details_btn.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(IntegralDetailsActivity.this, R.color.color_zi_ae)).intoBackground();
                    integral_details_btn.setText(getString(R.string.integral_details_tv3));
                    integral_details_btn.setEnabled(true);
                    integral_details_btn.setClickable(true);
                } else {
                    integral_details_btn.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(IntegralDetailsActivity.this, R.color.color_gary_b2)).intoBackground();
                    integral_details_btn.setText(getString(R.string.integral_details_tv4));
                    integral_details_btn.setEnabled(false);
                    integral_details_btn.setClickable(false);
                }

            } else { //已兑完
                integral_details_btn2.setVisibility(View.GONE);
                integral_details_btn.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(IntegralDetailsActivity.this, R.color.color_gary_b2)).intoBackground();
                integral_details_btn.setText(getString(R.string.integral_details_tv5));
                integral_details_btn.setEnabled(false);
                integral_details_btn.setClickable(false);
                integral_details_btn2.setEnabled(false);
                integral_details_btn2.setClickable(false);
            }
        }

    }
}
