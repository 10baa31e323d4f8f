/*
 * Shows an order-confirmation screen for buying a box, lets the user change the quantity, pick a
 * coupon and a payment row, and submits the order through the presenter. setboxData, changePayType
 * and getPrice recompute the payable amount into the price field whenever the quantity or coupon
 * changes. couponsize and checkUse count which loaded coupons still apply. The shared couponBean
 * holds the chosen coupon (id 0 means none) and is also used as a scratch record of price, count
 * and box type for those checks. A coupon chosen elsewhere arrives through an RxBus event, and an
 * optional countdown runs until the box's end time.
 */
package com.talvilia.box.blind.ui.function.home.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.alipay.AlipayUtil;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.function.hd.puzzle.LuckyPuzzleMenuActivity;
import com.talvilia.box.blind.ui.function.mine.coupon.CouponMenuActivity;
import com.talvilia.box.blind.ui.model.CouponBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.ZfbPayBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;
import com.talvilia.box.blind.ui.view.TextViewSpannableString;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(BoxPayConfirmActivityPresenter.class)
public class BoxPayConfirmActivity extends BeamToolBarActivity<BoxPayConfirmActivityPresenter> {
    ImageView box_pay_confirm_iv;
    private TextView box_pay_confirm_goods_name, box_pay_confirm_goods_price, box_pay_confirm_num, box_pay_confirm_money, box_pay_confirm_pump_tv2;
    private ImageView box_pay_confirm_reduce, box_pay_confirm_add;
    TextView box_pay_confirm_submit, box_pay_confirm_coupon_tv1, box_pay_confirm_coupon_tv2, box_pay_confirm_coupon_tv3, box_pay_confirm_pump_tv3;
    LinearLayout box_pay_confirm_coupon_ll;
    private ImageView register_account_agree_iv;
    private TextView register_account_agree_tv;
    /**
     * The box being bought, taken from the intent; almost every price method dereferences it, so
     * the screen cannot work without it.
     */
    MangHeBoxBean mangHeBoxBean;
    /**
     * Quantity; reduce2add never lets it fall below 1, and counts 1, 3, 5 and 10 get bundle prices
     * in price_type.
     */
    public int num = 1;
    /**
     * Chosen coupon; setboxData sets a placeholder with id 0 meaning none, and setCoupon copies
     * _money, _buyCount, _boxType and _isBlock into it for checkUse.
     */
    public CouponBean couponBean;
    /**
     * While true, finish() does nothing, which also stops the payment callbacks from closing the
     * screen.
     */
    public boolean flag_check_request2;
    public int todo = 0;
    /**
     * Read from the intent: 1 enables the quantity stepper, and 8 hides the coupon row and shows
     * the pump row.
     */
    private int type = 1;
    ZfbPayBean zfb;
    Subscription subscribe;
    private ImageView box_pay_confirm_type_wx_iv;
    private ImageView box_pay_confirm_type_zfb_iv;
    private ImageView box_pay_confirm_type_zfb2_iv;
    /**
     * Selected payment row, 0, 1 or 2, kept in step with the check icons by changePay; starts at
     * 1.
     */
    private int pay_type = 1;
    /**
     * Payable amount last stored by getPrice and copied into couponBean._money by setCoupon.
     */
    private long price = 0L;
    /**
     * Coupons counted by couponsize; a null or empty list means no count is shown.
     */
    List<CouponBean> couponBeanList;

    public static void luanchActivity(Context context, int todo, int type, int count, MangHeBoxBean mangHeBoxBean) {
        Intent intent = new Intent(context, BoxPayConfirmActivity.class);
        intent.putExtra("count", count);
        intent.putExtra("type", type);
        intent.putExtra("todo", todo);
        intent.putExtra("mangHeBoxBean", mangHeBoxBean);
        context.startActivity(intent);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        // The cast assumes the intent was built by luanchActivity with a MangHeBoxBean extra.
        mangHeBoxBean = (MangHeBoxBean) this.getIntent().getSerializableExtra("mangHeBoxBean");
        this.num = getIntent().getIntExtra("count", 1);
        this.type = getIntent().getIntExtra("type", 1);
        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts the Alipay flow with a server-signed string; on success the presenter is asked to
     * confirm the order with the zfb field.
     */
    public void payfor(String sign) {
        AlipayUtil.getInstance(this).startAliPay(sign, new AlipayUtil.AliPayListener() {
            @Override
            public void onPaySuccess() {
                getPresenter().requestOrderZfb(zfb, 1);
            }

            @Override
            public void onPayError(int i, String msg) {
                JUtils.Toast(msg + i);
                // With a coupon applied the screen closes after a failed payment, unless
                // flag_check_request2 blocks finish.
                if (couponBean.getId() > 0) finish();
            }

            @Override
            public void onPayCancel() {
                JUtils.Toast("支付取消");
                if (couponBean.getId() > 0) finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_box_buy_confirm);
        // Replaces the coupon when an EVENT_CHANGE_COUPON_BOX event carries a non-null CouponBean,
        // then recomputes the amounts; events without data are ignored.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_CHANGE_COUPON_BOX")) {
                    CouponBean couponBeans = (CouponBean) eventBusEntity.getData();
                    if (couponBeans != null) {
                        couponBean = couponBeans;
                        changePayType(4);
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the bus subscription and the timer must be released here, or they keep calling into
        // a destroyed activity.
        if (subscribe != null && !subscribe.isUnsubscribed())
            subscribe.unsubscribe();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void initTitleBar(BaseTitleBar mTitleBar) {
        mTitleBar.setTitleText(getString(R.string.order_confirm_tv1));
    }

    @Override
    public void initView() {
        super.initView();
        register_account_agree_iv = (ImageView) get(R.id.register_account_agree_iv);
        register_account_agree_tv = (TextView) get(R.id.register_account_agree_tv);
        box_pay_confirm_pump_tv2 = (TextView) findViewById(R.id.box_pay_confirm_pump_tv2);
        box_pay_confirm_iv = (ImageView) get(R.id.box_pay_confirm_iv);
        box_pay_confirm_goods_name = (TextView) get(R.id.box_pay_confirm_goods_name);
        box_pay_confirm_goods_price = (TextView) get(R.id.box_pay_confirm_goods_price);
        box_pay_confirm_reduce = (ImageView) get(R.id.box_pay_confirm_reduce);
        box_pay_confirm_add = (ImageView) get(R.id.box_pay_confirm_add);
        box_pay_confirm_num = (TextView) get(R.id.box_pay_confirm_num);
        box_pay_confirm_money = (TextView) get(R.id.box_pay_confirm_money);
        box_pay_confirm_submit = (TextView) get(R.id.box_pay_confirm_submit);
        box_pay_confirm_coupon_ll = (LinearLayout) get(R.id.box_pay_confirm_coupon_ll);
        box_pay_confirm_coupon_tv1 = (TextView) get(R.id.box_pay_confirm_coupon_tv1);
        box_pay_confirm_coupon_tv2 = (TextView) get(R.id.box_pay_confirm_coupon_tv2);
        box_pay_confirm_coupon_tv3 = (TextView) get(R.id.box_pay_confirm_coupon_tv3);
        box_pay_confirm_type_wx_iv = (ImageView) get(R.id.box_pay_confirm_type_wx_iv);
        box_pay_confirm_type_zfb_iv = (ImageView) get(R.id.box_pay_confirm_type_zfb_iv);
        box_pay_confirm_type_zfb2_iv = (ImageView) get(R.id.box_pay_confirm_type_zfb2_iv);
        box_pay_confirm_pump_tv3 = (TextView) findViewById(R.id.box_pay_confirm_pump_tv3);
        get(R.id.box_pay_confirm_coupon_rl).setVisibility(type == 8 ? View.GONE : View.VISIBLE);
        // The agreement box starts checked if an earlier submit stored a non-empty
        // SP_AGREE_CONFIRM value; this reads type, so getExtra must already have run.
        changeAgreeIv(!TextUtils.isEmpty((String) SPHelp.getUserParam("SP_AGREE_CONFIRM", "")));
    }

    @Override
    public void initData() {
        super.initData();
        register_account_agree_tv.setMovementMethod(LinkMovementMethod.getInstance());
        register_account_agree_tv.setText(new TextViewSpannableString(this));
        register_account_agree_tv.setHighlightColor(ContextCompat.getColor(this, R.color.transparent)); // 设置点击后的颜色为透明，否则会一直出现高亮

        // setboxData must run first: it creates the placeholder couponBean that the coupon request
        // and price code read.
        setboxData();
        getPresenter().requestCoupon();

        // Only view styles 1 and 2 show a countdown, fed with the remaining seconds between end
        // time and now.
        if (mangHeBoxBean.getViewstyle() == 1 || mangHeBoxBean.getViewstyle() == 2)
            initpumpdjs(mangHeBoxBean.getEndt() - mangHeBoxBean.get_nowt());
    }


    @Override
    public void finish() {
        // Guard for the whole activity, so every path that closes the screen respects
        // flag_check_request2.
        if (flag_check_request2) return;
        super.finish();
    }

    /**
     * Counts usable coupons only while none is chosen; setCoupon first loads the current price and
     * count so checkUse judges against them.
     */
    public void couponsize(int num) {

        if (couponBeanList != null && couponBeanList.size() > 0 && couponBean.getId() == 0) {
            setCoupon();

            int size = 0;
            for (CouponBean couponBeans : couponBeanList) {
                if (couponBeans.getStyle1() == 3 || couponBeans.getStyle1() == 2
                        || (couponBeans.getStyle1() == 1 && couponBeans.getStyle2() == 3 && couponBeans.getBoxtype() != mangHeBoxBean.getBoxtype())
                        || (couponBeans.getStyle1() == 4 && couponBeans.getStyle2() == 3 && couponBeans.getBoxtype() != mangHeBoxBean.getBoxtype()))
                    continue;
                // Coupons with style1 4 only count when buying exactly 10.
                if (couponBeans.getStyle1() == 4 && num != 10) continue;
                if (checkUse(couponBean, 2, couponBeans))
                    size++;

            }
            // Refreshes the hint with the count, or the no-coupon text when it is 0.
            setCouponOkUse(size);
        }
    }

    public boolean checkUse(CouponBean couponBean, int todo, CouponBean couponBeans) {

        // A block flag of 1 rejects every coupon.
        if (couponBean._isBlock == 1) {
            if (todo == 1) JUtils.Toast("碎片盲盒不可使用优惠券");
            return false;
        } else if ((couponBeans.getStyle1() == 1 && couponBeans.getStyle2() == 3) || (couponBeans.getStyle1() == 4 && couponBeans.getBoxtype() > 0)) {
            // Coupons tied to a box type (style1 1 with style2 3, or style1 4 with a box type)
            // must match the order's box type.
            if (couponBeans.getBoxtype() != couponBean._boxType) {
                if (todo == 1) JUtils.Toast("指定盲盒可用");
                return false;
            }
        }
        // Remaining rules in order: style1 4 needs a count of 10, the price must reach minpay, and
        // the price minus quota must stay above 0; e.g. price 1000, minpay 1000, quota 1000 passes
        // minpay but fails the last check.
        if (couponBeans.getStyle1() == 4 && couponBean._buyCount != 10) {
            if (todo == 1) JUtils.Toast("不满足折扣条件");
            return false;
        } else if (couponBean._money < couponBeans.getMinpay()) {
            if (todo == 1) JUtils.Toast("不满足满减条件");
            return false;
        } else if (couponBean._money - couponBeans.getQuota() <= 0) {
            if (todo == 1) JUtils.Toast("实付金额不能为0");
            return false;
        }
        return true;
    }

    /**
     * A positive size shows tv3 with the count and hides tv2; otherwise tv2 shows the fixed text.
     */
    public void setCouponOkUse(int size) {
        if (size > 0) {
            box_pay_confirm_coupon_tv3.setText(String.format(getString(R.string.coupon_tv12), size + ""));
            box_pay_confirm_coupon_tv2.setVisibility(View.GONE);
            box_pay_confirm_coupon_tv3.setVisibility(View.VISIBLE);
        } else {
            box_pay_confirm_coupon_tv2.setText(getString(R.string.home_box_tv6));
            box_pay_confirm_coupon_tv2.setVisibility(View.VISIBLE);
            box_pay_confirm_coupon_tv3.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the screen from the box and resets any coupon, then computes the first price.
     */
    public void setboxData() {
        box_pay_confirm_num.setText(num + "");

        box_pay_confirm_goods_name.setText(mangHeBoxBean.getName());
        box_pay_confirm_goods_price.setText(String.format(getString(R.string.home_box_tv12), CurrencyUtil.changeFL2YDouble(mangHeBoxBean.getPrice()) + ""));
        Glide.with(this).asBitmap().load(mangHeBoxBean.getBoxicon() + "?x-oss-process=image/resize,p_100").apply(new RequestOptions().centerCrop().error(R.mipmap.ic_box_def2)).into(box_pay_confirm_iv);
        // Placeholder coupon so later code can read couponBean without null checks; id 0 is
        // treated as no coupon.
        couponBean = new CouponBean().setId(0);
        box_pay_confirm_coupon_tv1.setVisibility(View.GONE);
        setCouponOkUse(0);
        // The stepper only reacts when type is 1; reduce starts grey when the count is 1.
        box_pay_confirm_reduce.setClickable(type == 1);
        box_pay_confirm_reduce.setFocusable(type == 1);
        box_pay_confirm_add.setClickable(type == 1);
        box_pay_confirm_add.setFocusable(type == 1);
        box_pay_confirm_reduce.setImageResource(type == 1 && num > 1 ? R.mipmap.ic_jian_black : R.mipmap.ic_jian_hui);
        box_pay_confirm_add.setImageResource(type == 1 ? R.mipmap.ic_jia_black : R.mipmap.ic_jia_hui);
        // Computes the initial price and labels; changePay then syncs the payment icons with the
        // default pay_type.
        changePayType(1);

        changePay(pay_type);

    }

    /**
     * Unknown values change no icon but still update pay_type.
     */
    public void changePay(int type) {
        switch (type) {
            case 0:
                box_pay_confirm_type_wx_iv.setImageResource(R.mipmap.ic_choose_agree_selected_zi);
                box_pay_confirm_type_zfb_iv.setImageResource(R.mipmap.ic_choose_agree);
                box_pay_confirm_type_zfb2_iv.setImageResource(R.mipmap.ic_choose_agree);
                break;
            case 1:
                box_pay_confirm_type_wx_iv.setImageResource(R.mipmap.ic_choose_agree);
                box_pay_confirm_type_zfb_iv.setImageResource(R.mipmap.ic_choose_agree_selected_zi);
                box_pay_confirm_type_zfb2_iv.setImageResource(R.mipmap.ic_choose_agree);
                break;
            case 2:
                box_pay_confirm_type_wx_iv.setImageResource(R.mipmap.ic_choose_agree);
                box_pay_confirm_type_zfb_iv.setImageResource(R.mipmap.ic_choose_agree);
                box_pay_confirm_type_zfb2_iv.setImageResource(R.mipmap.ic_choose_agree_selected_zi);
                break;
        }
        pay_type = type;

    }

    /**
     * Checks whether num + is would still satisfy the chosen coupon before reduce2add applies the
     * change; it shows the failing rule's toast.
     */
    public boolean jiaoyan(int is) {
        long priceJian = getCusPrice(num + is, mangHeBoxBean.getOff());
        // With a style1 4 coupon the new count must be exactly 10, and the price is recomputed
        // with the coupon's quota divided by 100 as the off value.
        if (couponBean.getId() > 0 && couponBean.getStyle1() == 4) {
            if (num + is != 10) {
                JUtils.Toast("不满足折扣条件");
                return false;
            }
            priceJian = getCusPrice(num + is, couponBean.getQuota() / 100);
        }
        // With no coupon these checks use the placeholder's minpay and quota.
        if (priceJian < couponBean.getMinpay()) {
            JUtils.Toast("不满足满减条件");
            return false;
        }
        // The price may not equal the quota, matching checkUse, which also rejects a zero total.
        if (priceJian - couponBean.getQuota() <= 0) {
            JUtils.Toast("实付金额不能小于0.01");
            return false;
        }
        return true;
    }

    /**
     * 1 adds one, 2 removes one; the count and the reduce icon change only after jiaoyan accepts
     * the new count.
     */
    public void reduce2add(int is2) {
        switch (is2) {
            case 1:
                if (jiaoyan(1)) {
                    num++;
                    box_pay_confirm_num.setText(num + "");

                    box_pay_confirm_reduce.setImageResource(num <= 1 ? R.mipmap.ic_jian_hui : R.mipmap.ic_jian_black);
                    // changePayType must run before couponsize, because setCoupon copies the newly
                    // computed price into the coupon checks.
                    changePayType(2);
                    couponsize(num);
                }
                break;
            case 2:
                // Keeps the count at 1 or more.
                if (num > 1) {
                    if (jiaoyan(-1)) {
                        num--;
                        box_pay_confirm_num.setText(num + "");

                        box_pay_confirm_reduce.setImageResource(num <= 1 ? R.mipmap.ic_jian_hui : R.mipmap.ic_jian_black);
                        changePayType(2);
                        couponsize(num);
                    }
                }
                break;
        }
    }

    /**
     * Starts from unit price times count and swaps in the bundle price for 1, 3, 5 or 10; e.g.
     * unit 1000 and count 4 gives 4000, count 3 gives getPricethree.
     */
    public static long price_type(MangHeBoxBean mangHeBoxBean, int num) {

        long price = mangHeBoxBean.getPrice() * num;
        // For count 1 getPriceone replaces the unit price even though both cover a single box.
        if (num == 1) price = mangHeBoxBean.getPriceone();
        else if (num == 3) price = mangHeBoxBean.getPricethree();
        else if (num == 5) price = mangHeBoxBean.getPricefive();
        else if (num == 10) price = mangHeBoxBean.getPriceten();

        return price;
    }

    // 应付金额 = 盒价（10连时按折扣计算）减去优惠额度
    public void getPrice(long quota, double off) {
        // Stores the payable amount in price; the discounted price is used only for 10 boxes when
        // the rate is strictly between 0 and 1.
        double zk = LuckyPuzzleMenuActivity.discountLv(off);
        long price_typs = BoxPayConfirmActivity.price_type(mangHeBoxBean, num);
        JLog.e("===" + quota + "===" + off + "===" + (price_typs) + "===");
        // Example: count 3, getPricethree 2700, quota 200 gives 2500; count 10 at rate 0.85 on
        // 10000 gives 8500 - quota.
        price = (num == 10 && zk > 0 && zk < 1 ? BoxPayConfirmActivity.offPrice(mangHeBoxBean, num, off) : price_typs) - quota;
    }

    /**
     * The product is cast to long, so fractions are dropped: 9999 at rate 0.85 gives 8499.
     */
    public static long offPrice(MangHeBoxBean mangHeBoxBean, int num, double off) {
        return (long) (BoxPayConfirmActivity.price_type(mangHeBoxBean, num) * LuckyPuzzleMenuActivity.discountLv(off));
    }

    /**
     * Same rule as getPrice but for any count and without a coupon, returning the result, so
     * jiaoyan can test a count before it is applied.
     */
    public long getCusPrice(int num, double off) {
        double zk = LuckyPuzzleMenuActivity.discountLv(off);
        long price_typs = BoxPayConfirmActivity.price_type(mangHeBoxBean, num);
        return num == 10 && zk > 0 && zk < 1 ? BoxPayConfirmActivity.offPrice(mangHeBoxBean, num, off) : price_typs;
    }

    /**
     * Recomputes coupon text, payable amount and saving labels from couponBean, num and the box.
     */
    public void changePayType(int todo) {
        long quota = couponBean.getQuota();
        JLog.e(couponBean.toString());
        if (couponBean.getId() > 0) {
            // For a style1 4 coupon on 10 boxes, quota becomes the saving, getPriceten minus the
            // discounted price, so the label shows an amount, not the stored quota.
            if (couponBean.getStyle1() == 4 && num == 10)
                quota = mangHeBoxBean.getPriceten() - BoxPayConfirmActivity.offPrice(mangHeBoxBean, num, couponBean.getQuota() / 100);
            box_pay_confirm_coupon_tv2.setVisibility(View.GONE);
            box_pay_confirm_coupon_tv3.setVisibility(View.GONE);
            box_pay_confirm_coupon_tv1.setText(String.format(getString(R.string.coupon_tv13), CurrencyUtil.changeFL2YDouble(quota) + ""));
            box_pay_confirm_coupon_tv1.setVisibility(View.VISIBLE);
        }
        // In that case getPrice uses an off of 100 instead of the box's own off.
        if (couponBean.getId() > 0 && couponBean.getStyle1() == 4 && num == 10) getPrice(quota, 100);
        else getPrice(quota, mangHeBoxBean.getOff());
        JLog.e("===" + quota + "===" + num + "===" + price);
        // pay is unit price times count minus payable; with unit 1000, count 3 and payable 2500 it
        // is 500.
        long pay = mangHeBoxBean.getPrice() * num - price;
        JLog.e("===" + pay);
        // For type 8 the same figure is also shown in the pump row, which is made visible here.
        if (type == 8) {
            ((TextView) findViewById(R.id.box_pay_confirm_pump_tv1)).setText(String.format(getString(R.string.coupon_tv13), CurrencyUtil.changeFL2YDouble(pay) + ""));
            findViewById(R.id.box_pay_confirm_pump_rl).setVisibility(View.VISIBLE);
        }
        box_pay_confirm_pump_tv2.setText(String.format(getString(R.string.pump_tv2), CurrencyUtil.changeFL2YDouble(pay) + ""));
        box_pay_confirm_money.setText(CurrencyUtil.changeFL2YDouble4(price) + "");
    }

    CountDownTimer countDownTimer;

    /**
     * imte1 is in seconds; the countdown is shown only when more than 2 remain.
     */
    public void initpumpdjs(long imte1) {
        JLog.e("getxinrensanlian====" + imte1);
        box_pay_confirm_pump_tv3.setVisibility(imte1 > 2 ? View.VISIBLE : View.GONE);
        if (imte1 > 2) {
            // One millisecond is subtracted from the total; ticks come every second.
            countDownTimer = new CountDownTimer(imte1 * 1000 - 1, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining milliseconds into two-digit fields; 3,724,999 ms gives
                    // "01:02:04", and with no hours the hour part is left out ("MM:SS").
                    long hours = millisUntilFinished / (1000 * 60 * 60);
                    long minutes = (millisUntilFinished - hours * (1000 * 60 * 60)) / (1000 * 60);
                    long seconds = (millisUntilFinished - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
                    String time = (hours > 0 ? ((hours < 10 ? "0" + hours : hours) + ":") : "") + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
                    box_pay_confirm_pump_tv3.setText(time + " " + getString(R.string.integral_tv7));
                }


                @Override
                public void onFinish() {
                    box_pay_confirm_pump_tv3.setText("");
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.box_pay_confirm_submit, R.id.box_pay_confirm_coupon_ll, R.id.box_pay_confirm_reduce, R.id.box_pay_confirm_add, R.id.box_pay_confirm_type_wx_ll, R.id.box_pay_confirm_type_zfb_ll, R.id.box_pay_confirm_type_zfb2_ll, R.id.register_account_agree_ll);
    }

    /**
     * Whether the agreement box is ticked; submit is refused while false.
     */
    boolean flag_agree;

    public void changeAgreeIv(boolean isAgree) {
        register_account_agree_iv.setImageResource(isAgree ? R.mipmap.ic_choose_agree_selected_red : R.mipmap.ic_choose_agree);
        flag_agree = isAgree;

    }

    /**
     * Loads the current order into couponBean, so call it after changePayType has refreshed price.
     */
    public void setCoupon() {
        couponBean._money = price;
        couponBean._buyCount = num;
        couponBean._boxType = mangHeBoxBean.getBoxtype();
        couponBean._isBlock = mangHeBoxBean.getIsblockpac();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.box_pay_confirm_add:
                if (type == 1) reduce2add(1);
                break;
            case R.id.box_pay_confirm_reduce:
                if (type == 1) reduce2add(2);
                break;
            case R.id.box_pay_confirm_coupon_ll:
                setCoupon();
                // Opens the coupon picker with the current order data; a coupon posted as
                // EVENT_CHANGE_COUPON_BOX is applied by the subscription in onCreate.
                CouponMenuActivity.luanchActivity(this, 2, couponBean);
                break;
            case R.id.box_pay_confirm_submit:
                if (!flag_agree) {
                    JUtils.Toast("请认真阅读并同意条款");
                    return;
                }
                // Remembers consent so initView pre-checks the box next time.
                SPHelp.setUserParam("SP_AGREE_CONFIRM", "SP_AGREE_CONFIRM");
                // Only rows 1 and 2 send a request, passed to the presenter as 5 and 7; with row 0
                // the click ends after saving consent.
                if (pay_type == 1 || pay_type == 2)
                    getPresenter().requestPayZfb(pay_type == 1 ? 5 : 7, type, mangHeBoxBean, num, couponBean.getId());
                break;
            case R.id.box_pay_confirm_type_wx_ll:
                if (pay_type != 0) changePay(0);
                break;
            case R.id.box_pay_confirm_type_zfb_ll:
                if (pay_type != 1) changePay(1);
                break;
            case R.id.box_pay_confirm_type_zfb2_ll:
                if (pay_type != 2) changePay(2);
                break;
            case R.id.register_account_agree_ll:
                changeAgreeIv(!flag_agree);
                break;
        }
    }
}
