/*
 * Bottom-sheet dialog for buying a box in gold or money, with a quantity and an optional coupon.
 * The caller sets haveGold, then calls setboxData, which fills the views, resets the coupon to
 * none and lets changePayType choose gold when the balance covers it. Quantity changes, coupon
 * display and gold/money switching all recompute totals through getPrice inside changePayType. The
 * gold total comes back as a return value, and the money total is kept in the price field. The
 * payment channel is tracked separately in pay_type by changePay, and submit and cancel only
 * report to BoxPayListener, with no dismiss call here.
 */
package com.talvilia.box.blind.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.function.mine.coupon.CouponMenuActivity;
import com.talvilia.box.blind.ui.model.CouponBean;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.SPHelp;

/**
 * @Description: 盲盒支付
 */

public class DialogBoxPay extends Dialog implements View.OnClickListener {
    private TextView dialog_box_pay_num;
    private TextView dialog_box_pay_gold_my;
    private TextView dialog_box_pay_gold;
    private TextView dialog_box_pay_money;
    private TextView dialog_box_pay_dikou;
    ImageView dialog_box_pay_iv;
    /**
     * Gold balance that is shown to the user and compared with the gold total; the caller must set
     * it before setboxData, which prints it.
     */
    public int haveGold;
    /**
     * Box mode passed to setboxData. Only type 1 makes the quantity buttons usable, and the value
     * is echoed back in submit.
     */
    int type;
    /**
     * True while the order is paid in gold. It is rewritten by changePayType with action 1 or an
     * explicit choice, and left as is by action 2.
     */
    public boolean flag_isGold;
    /**
     * Quantity being bought; it starts at 1, and reduce2add never lowers it below 1.
     */
    public int num = 1;
    MangHeBoxBean mangHeBoxBean;
    private ImageView dialog_box_pay_type_wx_iv;
    private ImageView dialog_box_pay_type_zfb_iv;
    /**
     * Chosen coupon. setboxData replaces it with an id-0 bean, which changePayType treats as no
     * coupon; its quota fields are subtracted from every total.
     */
    public CouponBean couponBean;
    LinearLayout dialog_box_pay_coupon_ll;
    TextView dialog_box_pay_coupon_tv1, dialog_box_pay_coupon_tv2, dialog_box_pay_coupon_tv3;

    Context context;
    int todo;
    BoxPayListener boxPayListener;


    public interface BoxPayListener {
        /**
         * type, mangHeBoxBean and num are passed back as set. pay_type is the value stored by
         * changePay, and couponNum receives couponBean's id, not the stored coupon count.
         */
        void submit(int type, MangHeBoxBean mangHeBoxBean, int num, boolean isGold, int pay_type, int couponNum);

        void cancel();
    }


    public DialogBoxPay(@NonNull Context context, BoxPayListener boxPayListener, int todo) {
        super(context, R.style.selectorDialog);
        this.context = context;
        this.todo = todo;
        this.boxPayListener = boxPayListener;
        // The back key and outside taps cannot close the dialog; closing goes through the close
        // views, which only notify the listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initalize(context);
    }


    /**
     * The views are looked up in the inflated content, so findViewById returns them only after
     * setContentView.
     */
    private void initalize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_box_pay, null);
        setContentView(view);
        dialog_box_pay_iv = (ImageView) findViewById(R.id.dialog_box_pay_iv);
        dialog_box_pay_gold_iv = (ImageView) findViewById(R.id.dialog_box_pay_gold_iv);
        dialog_box_pay_reduce = (ImageView) findViewById(R.id.dialog_box_pay_reduce);
        dialog_box_pay_add = (ImageView) findViewById(R.id.dialog_box_pay_add);
        dialog_box_pay_num = (TextView) findViewById(R.id.dialog_box_pay_num);
        dialog_box_pay_gold_my = (TextView) findViewById(R.id.dialog_box_pay_gold_my);
        dialog_box_pay_gold = (TextView) findViewById(R.id.dialog_box_pay_gold);
        dialog_box_pay_money = (TextView) findViewById(R.id.dialog_box_pay_money);
        dialog_box_pay_dikou = (TextView) findViewById(R.id.dialog_box_pay_dikou);
        dialog_box_pay_cancel = (ImageView) findViewById(R.id.dialog_box_pay_cancel);
        dialog_box_pay_cancel.setOnClickListener(this);
        dialog_box_pay_submit = (TextView) findViewById(R.id.dialog_box_pay_submit);
        dialog_box_pay_coupon_ll = findViewById(R.id.dialog_box_pay_coupon_ll);
        dialog_box_pay_coupon_tv1 = findViewById(R.id.dialog_box_pay_coupon_tv1);
        dialog_box_pay_coupon_tv2 = findViewById(R.id.dialog_box_pay_coupon_tv2);
        dialog_box_pay_coupon_tv3 = findViewById(R.id.dialog_box_pay_coupon_tv3);
        dialog_box_pay_type_wx_iv = findViewById(R.id.dialog_box_pay_type_wx_iv);
        dialog_box_pay_type_zfb_iv = findViewById(R.id.dialog_box_pay_type_zfb_iv);

        dialog_box_pay_submit.setOnClickListener(this);
        dialog_box_pay_coupon_ll.setOnClickListener(this);
        dialog_box_pay_reduce.setOnClickListener(this);
        dialog_box_pay_add.setOnClickListener(this);
        dialog_box_pay_gold.setOnClickListener(this);
        dialog_box_pay_gold_iv.setOnClickListener(this);
        findViewById(R.id.dialog_box_pay_type_wx_ll).setOnClickListener(this);
        findViewById(R.id.dialog_box_pay_type_zfb_ll).setOnClickListener(this);
        findViewById(R.id.dialog_box_pay_bg).setOnClickListener(this);
        findViewById(R.id.dialog_box_pay_close).setOnClickListener(this);
        initWindow(context);
    }

    /**
     * Number of coupons read from SP_COUPON_NUM on every setboxData call; it only decides which
     * coupon hint is shown.
     */
    int couponNum;

    /**
     * This must run before the dialog is used, because changePayType, getPrice and onClick all
     * dereference mangHeBoxBean and couponBean, which are first set here.
     */
    public void setboxData(MangHeBoxBean mangHeBoxBean, int type) {
        this.type = type;
        couponNum = (int) SPHelp.getUserParam("SP_COUPON_NUM", 0);
        this.mangHeBoxBean = mangHeBoxBean;
        dialog_box_pay_num.setText(num + "");
        Glide.with(context).asBitmap().load(mangHeBoxBean.getBoxicon())
                .apply(new RequestOptions().centerCrop().error(R.mipmap.ic_box_def2))
                .into(dialog_box_pay_iv);


        // The coupon is reset to none on each call, so an earlier coupon choice is dropped when
        // the data is set again.
        couponBean = new CouponBean().setId(0);

        dialog_box_pay_coupon_tv1.setVisibility(View.GONE);
        if (couponNum > 0) {
            dialog_box_pay_coupon_tv3.setText(String.format(getContext().getString(R.string.coupon_tv12), couponNum + ""));
            dialog_box_pay_coupon_tv2.setVisibility(View.GONE);
            dialog_box_pay_coupon_tv3.setVisibility(View.VISIBLE);
        } else {
            dialog_box_pay_coupon_tv2.setText(getContext().getString(R.string.home_box_tv6));
            dialog_box_pay_coupon_tv2.setVisibility(View.VISIBLE);
            dialog_box_pay_coupon_tv3.setVisibility(View.GONE);

        }


        dialog_box_pay_gold_my.setText(String.format(getContext().getString(R.string.home_box_tv5), haveGold + ""));
        // With any type other than 1, both buttons are unclickable and grey, so num keeps its
        // current value.
        dialog_box_pay_reduce.setClickable(type == 1 ? true : false);
        dialog_box_pay_reduce.setFocusable(type == 1 ? true : false);
        dialog_box_pay_add.setClickable(type == 1 ? true : false);
        dialog_box_pay_add.setFocusable(type == 1 ? true : false);
        dialog_box_pay_add.setImageResource(type == 1 ? R.mipmap.ic_jia_red : R.mipmap.ic_jia_hui);
        // The minus icon is red only when a decrease is possible; at num 1 it is grey.
        dialog_box_pay_reduce.setImageResource(type == 1 && num > 1 ? R.mipmap.ic_jian_red : R.mipmap.ic_jian_hui);
        // Action 1 chooses gold if haveGold covers the gold total and money otherwise; the channel
        // then defaults to 0.
        changePayType(1, flag_isGold);
        changePay(0);
    }

    /**
     * Selected channel: 0 for the dialog_box_pay_type_wx row and 1 for the dialog_box_pay_type_zfb
     * row.
     */
    int pay_type;

    /**
     * Any value is stored in pay_type, but only 0 and 1 change the check icons; other values leave
     * both icons as they were.
     */
    public void changePay(int num) {
        switch (num) {
            default:
                break;
            case 0:
                dialog_box_pay_type_wx_iv.setImageResource(R.mipmap.ic_choose_agree_selected_red);
                dialog_box_pay_type_zfb_iv.setImageResource(R.mipmap.ic_choose_agree);
                break;
            case 1:
                dialog_box_pay_type_wx_iv.setImageResource(R.mipmap.ic_choose_agree);
                dialog_box_pay_type_zfb_iv.setImageResource(R.mipmap.ic_choose_agree_selected_red);
                break;
        }
        pay_type = num;
    }

    private ImageView dialog_box_pay_reduce;
    private ImageView dialog_box_pay_add;
    private ImageView dialog_box_pay_gold_iv;
    ImageView dialog_box_pay_cancel;
    TextView dialog_box_pay_submit;

    private void initWindow(Context context) {
        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        lp.windowAnimations = R.style.dialog_bottom_top;
        // The window spans the full screen width, sits at the bottom and uses the bottom-to-top
        // animation style.
        lp.width = 1 * dm.widthPixels;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }



    /**
     * 校验数量减一后是否仍满足优惠券的满减条件
     */
    public boolean jiaoyan() {
        // Checks the order one unit smaller against the coupon. For example, with box price 1000,
        // num 3 and gold mode, getCusGold(2) is 1000/10*2 = 200. A minpaygold of 300 fails the
        // first check; a minpaygold of 100 with quotagold 250 fails the second, since 200-250 < 0.
        if (flag_isGold) {//金币
            int cusGold = getCusGold(num - 1);
            if (cusGold < couponBean.getMinpaygold()) {
                JUtils.Toast("不满足满减条件");
                return false;
            } else if ((cusGold - couponBean.getQuotagold()) < 0) {
                JUtils.Toast("实付金币不能为负数");
                return false;
            }
        } else {//金额
            // Money mode uses the undivided price, so the same example compares 1000*2 = 2000 with
            // minpay and quota.
            int cusPrice = getCusPrice(num - 1);
            if (cusPrice < couponBean.getMinpay()) {
                JUtils.Toast("不满足满减条件");
                return false;
            } else if ((cusPrice - couponBean.getQuota()) < 0) {
                JUtils.Toast("实付金额不能小于0.01");
                return false;
            }
        }
        return true;
    }

    /**
     * 点击加减 重新写入数字
     *
     * @param num 1加 2减
     */
    public void reduce2add(int num) {
        // Values other than 1 and 2 do nothing.
        switch (num) {
            default:
                break;
            case 1:
                // An increase has no upper limit and no coupon check.
                this.num++;
                dialog_box_pay_num.setText(this.num + "");
                dialog_box_pay_reduce.setImageResource(this.num > 1 ? R.mipmap.ic_jian_red : R.mipmap.ic_jian_hui);
                changePayType(2, flag_isGold);
                break;
            case 2:
                // A decrease needs num above 1 and a passing jiaoyan. If jiaoyan fails, it has
                // already shown a toast and num stays unchanged.
                if (this.num > 1 && jiaoyan()) {
                    this.num--;
                    dialog_box_pay_num.setText(this.num + "");
                    dialog_box_pay_reduce.setImageResource(this.num > 1 ? R.mipmap.ic_jian_red : R.mipmap.ic_jian_hui);
                    // Action 2 recomputes the totals without switching between gold and money.
                    changePayType(2, flag_isGold);
                }

                break;
        }
    }

    /**
     * Money total after the coupon. getPrice writes it as a side effect, and changePayType's texts
     * and the coupon click read it.
     */
    private int price;

    /**
     * 已知盲盒和num 求金币价格，同时更新金额价格
     */
    public int getPrice(int quotaGold, int quota) {
        // The price is divided by 10 before multiplying, so each unit is truncated. For example,
        // price 995, num 3 and quotaGold 20 give 99*3-20 = 277 gold, while price becomes 995*3
        // minus quota.
        int priceGold = (mangHeBoxBean.getPrice() / 10 * num) - quotaGold;
        price = (mangHeBoxBean.getPrice() * num) - quota;
        return priceGold;
    }

    /**
     * Same gold rule as getPrice, but for a given quantity and without the coupon; jiaoyan passes
     * num - 1.
     */
    public int getCusGold(int num) {
        int priceGold = (mangHeBoxBean.getPrice() / 10 * num);
        return priceGold;
    }

    public int getCusPrice(int num) {
        return (mangHeBoxBean.getPrice() * num);
    }


    /**
     * 切换支付方式
     *
     * @param action  1切换  2数量  其他 指定支付类型
     * @param isCoinF true金币
     */
    public void changePayType(int action, boolean isCoinF) {
        // Both totals are recomputed on every call, so the price field is current even when the
        // default branch returns early.
        int quotaGold = couponBean.getQuotagold();
        int quota = couponBean.getQuota();
        JLog.e(couponBean.toString());
        // Only a real coupon (id > 0) replaces both hints with the discount label; id 0 keeps the
        // hints that setboxData chose.
        if (couponBean.getId() > 0) {
            dialog_box_pay_coupon_tv2.setVisibility(View.GONE);
            dialog_box_pay_coupon_tv3.setVisibility(View.GONE);
            dialog_box_pay_coupon_tv1.setText(String.format(getContext().getString(R.string.coupon_tv13), CurrencyUtil.changeFL2YDouble(quota) + ""));
            dialog_box_pay_coupon_tv1.setVisibility(View.VISIBLE);
        }
        //金币价格
        int priceGold = getPrice(quotaGold, quota);
        // Each branch that completes writes the gold row text, the gold check icon, the submit
        // label, the money amount and the deduction amount.
        switch (action) {
            case 1:
                // For example, haveGold 300 against a priceGold of 277 selects gold and shows
                // -277, while haveGold 200 falls back to money.
                if (haveGold >= priceGold) {
                    dialog_box_pay_gold.setText("-" + String.format(getContext().getString(R.string.home_box_tv11), priceGold + ""));
                    dialog_box_pay_gold.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_ff));
                } else {
                    dialog_box_pay_gold.setText(getContext().getString(R.string.home_box_tv7));
                    dialog_box_pay_gold.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33_66));
                }
                // Gold is preferred whenever the balance covers the gold total.
                flag_isGold = haveGold >= priceGold ? true : false;
                //优先金币，金币不足使用金额
                dialog_box_pay_gold_iv.setImageResource(flag_isGold ? R.mipmap.ic_choose_agree_selected_red : R.mipmap.ic_choose_agree);
                String g0 = String.format(getContext().getString(R.string.home_box_tv1))
                        + String.format(getContext().getString(flag_isGold ? R.string.home_box_tv11 : R.string.home_box_tv12), flag_isGold ? priceGold + "" : CurrencyUtil.changeFL2YDouble(price) + "");
                dialog_box_pay_submit.setText(g0);
                dialog_box_pay_money.setText(String.format(getContext().getString(R.string.home_box_tv12), flag_isGold ? "0" : CurrencyUtil.changeFL2YDouble(price) + ""));
                // In gold mode, the deduction line shows the whole money total as covered; in
                // money mode it shows only the coupon quota.
                dialog_box_pay_dikou.setText(String.format(getContext().getString(R.string.home_box_tv8), flag_isGold ? CurrencyUtil.changeFL2YDouble(price) + "" : CurrencyUtil.changeFL2YDouble(quota) + ""));
                break;
            case 2:
                //数量变化时不切换支付方式
                if (flag_isGold) {
                    // Gold mode is kept even when the new quantity costs more than haveGold. In
                    // that case the texts show the money total and the check icon clears, while
                    // flag_isGold stays true.
                    if (haveGold >= priceGold) {
                        dialog_box_pay_gold.setText("-" + String.format(getContext().getString(R.string.home_box_tv11), priceGold + ""));
                        dialog_box_pay_gold.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_ff));
                    } else {
                        dialog_box_pay_gold.setText(getContext().getString(R.string.home_box_tv13));
                        dialog_box_pay_gold.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_ff));
                    }
                    dialog_box_pay_gold_iv.setImageResource(haveGold >= priceGold ? R.mipmap.ic_choose_agree_selected_red : R.mipmap.ic_choose_agree);
                    String g2 = String.format(getContext().getString(R.string.home_box_tv1))
                            + String.format(getContext().getString(haveGold >= priceGold ? R.string.home_box_tv11 : R.string.home_box_tv12), haveGold >= priceGold ? priceGold + "" : CurrencyUtil.changeFL2YDouble(price) + "");
                    dialog_box_pay_submit.setText(g2);
                    dialog_box_pay_money.setText(String.format(getContext().getString(R.string.home_box_tv12), haveGold >= priceGold ? "0" : CurrencyUtil.changeFL2YDouble(price) + ""));
                    dialog_box_pay_dikou.setText(String.format(getContext().getString(R.string.home_box_tv8), haveGold >= priceGold ? CurrencyUtil.changeFL2YDouble(price) + "" : CurrencyUtil.changeFL2YDouble(quota) + ""));
                } else {
                    // In money mode, the gold row shows its plain option text and every amount
                    // uses price.
                    dialog_box_pay_gold.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33_66));
                    dialog_box_pay_gold.setText(getContext().getString(R.string.home_box_tv7));

                    String g1 = String.format(getContext().getString(R.string.home_box_tv1))
                            + String.format(getContext().getString(R.string.home_box_tv12), CurrencyUtil.changeFL2YDouble(price) + "");
                    dialog_box_pay_submit.setText(g1);
                    dialog_box_pay_money.setText(String.format(getContext().getString(R.string.home_box_tv12), CurrencyUtil.changeFL2YDouble(price) + ""));
                    dialog_box_pay_dikou.setText(String.format(getContext().getString(R.string.home_box_tv8), CurrencyUtil.changeFL2YDouble(quota) + ""));
                }
                break;
            default:
                // Explicit choice from isCoinF: money is always accepted, and gold only when
                // haveGold covers priceGold.
                if (!isCoinF) {//使用金额
                    dialog_box_pay_gold.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33_66));
                    dialog_box_pay_gold.setText(getContext().getString(R.string.home_box_tv7));
                } else {
                    if (haveGold >= priceGold) {
                        dialog_box_pay_gold.setText("-" + String.format(getContext().getString(R.string.home_box_tv11), priceGold + ""));
                        dialog_box_pay_gold.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_ff));
                    } else {
                        // This returns before the amount texts or flag_isGold change, so the
                        // previous mode and its amounts stay on screen.
                        JUtils.Toast("金币不足抵扣");
                        return;
                    }
                }
                dialog_box_pay_gold_iv.setImageResource(isCoinF ? R.mipmap.ic_choose_agree_selected_red : R.mipmap.ic_choose_agree);
                String g3 = String.format(getContext().getString(R.string.home_box_tv1))
                        + String.format(getContext().getString(isCoinF ? R.string.home_box_tv11 : R.string.home_box_tv12), isCoinF ? priceGold + "" : CurrencyUtil.changeFL2YDouble(price) + "");
                dialog_box_pay_submit.setText(g3);
                dialog_box_pay_money.setText(String.format(getContext().getString(R.string.home_box_tv12), isCoinF ? "0" : CurrencyUtil.changeFL2YDouble(price) + ""));
                dialog_box_pay_dikou.setText(String.format(getContext().getString(R.string.home_box_tv8), isCoinF ? CurrencyUtil.changeFL2YDouble(price) + "" : CurrencyUtil.changeFL2YDouble(quota) + ""));
                // flag_isGold is updated only after the chosen mode's texts have been written.
                this.flag_isGold = isCoinF;
                break;
        }
    }



    @Override
    public void onClick(View v) {
        // Taps on the background, close and cancel views only call the listener; dismissing is
        // left to it.
        switch (v.getId()) {
            case R.id.dialog_box_pay_bg:
            case R.id.dialog_box_pay_close:
            case R.id.dialog_box_pay_cancel:
                if (boxPayListener != null)
                    boxPayListener.cancel();
                break;
            case R.id.dialog_box_pay_add:
                reduce2add(1);
                break;
            case R.id.dialog_box_pay_reduce:
                reduce2add(2);
                break;
            case R.id.dialog_box_pay_type_wx_ll:
                // Tapping the channel that is already selected returns without doing anything.
                if (pay_type == 0) return;
                changePay(0);
                break;
            case R.id.dialog_box_pay_type_zfb_ll:
                if (pay_type == 1) return;
                changePay(1);
                break;
            case R.id.dialog_box_pay_coupon_ll:
                // The current money total, the box type and the block flag are copied into
                // couponBean, which is then passed to CouponMenuActivity with mode 2.
                couponBean._money = price;
                couponBean._boxType = mangHeBoxBean.getBoxtype();
                couponBean._isBlock=mangHeBoxBean.getIsblockpac();
                JLog.e(mangHeBoxBean.toString());
                JLog.e(couponBean.toString());
                CouponMenuActivity.luanchActivity(getContext(), 2, couponBean);

                break;
            case R.id.dialog_box_pay_submit:
                // Sends the current state; couponBean.getId() is 0 when no coupon has been set
                // since setboxData.
                if (boxPayListener != null)
                    boxPayListener.submit(type, mangHeBoxBean, num, flag_isGold, pay_type, couponBean.getId());
                break;

            default:
                break;
        }
    }
}
