/*
 * Shows one item from the IntegralBean extra and a refreshable list of CabinetBean items, and
 * works out the amount still owed after the selected items are deducted. Each selection change,
 * whether from a row through jisuan or from the select-all toggle, updates num and price, then
 * salMoney recomputes money and the capped-deduction flag. Tapping the right button opens
 * OrderConfirmActivity with the flagged items, after a confirmation dialog if the cap was hit. An
 * RxBus subscription, made in onCreate and released in onDestroy, refreshes the list or closes the
 * screen on matching events.
 */
package com.talvilia.box.blind.ui.function.hd.general;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelronex.frame.base.activity.BeamListActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.function.integral.OrderConfirmActivity;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(GeneralDetailsActivityPresenter.class)
public class GeneralDetailslActivity extends BeamListActivity<GeneralDetailsActivityPresenter, CabinetBean> {

    /**
     * num counts the selected items and is reset only by clear().
     */
    int todo, cabinet_type, num;
    private ImageView item_general_goods_img;
    private TextView general_details_goods_name, general_details_goods_price;
    public ImageView general_details_iv;
    public TextView general_details_money;

    IntegralBean integralBean;
    /**
     * price is the sum of the selected items' scores; money is what remains after the deduction,
     * and next() passes it on as the order price.
     */
    long price, money;

    /**
     * flag_all_choice records whether select-all is on, so the same button both selects and
     * deselects.
     */
    boolean flag_all_choice;
    /**
     * Set by salMoney when the deduction hit its cap; onClick reads it to decide whether to show
     * the warning dialog first.
     */
    boolean flag_dk_ts;
    Subscription subscribe;

    /**
     * The bean is read back with getSerializableExtra, and initData uses it without a null check,
     * so callers must always supply one.
     */
    public static void luanchActivity(Context context, int todo, IntegralBean integralBean) {
        Intent intent = new Intent(context, GeneralDetailslActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("integralBean", integralBean);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity bus) {
                // A cabinet update event reloads the list through the presenter.
                if(bus.getMsg().equals("EVENT_GENGXIN_CABINET")){
                    getPresenter().onRefresh();
                }
                if(bus.getMsg().equals("EVENT_INTEGRAL_CLOSE")){
                    if(bus.getCode()==5){
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from reaching an activity that has already been
        // destroyed.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    public void getExtra() {
        super.getExtra();
        this.todo = getIntent().getIntExtra("todo", 0);
        integralBean = (IntegralBean) getIntent().getSerializableExtra("integralBean");

    }

    @Override
    public int getLayout() {
        return R.layout.activity_general_details;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));

        general_details_money = (TextView) get(R.id.general_details_money);
        general_details_iv = (ImageView) get(R.id.general_details_iv);

        general_details_goods_price = (TextView) get(R.id.general_details_goods_price);
        general_details_goods_name = (TextView) get(R.id.general_details_goods_name);
        item_general_goods_img = (ImageView) get(R.id.item_general_goods_img);


    }

    @Override
    public void initData() {
        super.initData();
        Glide.with(this)
                .asBitmap()
                .load(integralBean.getImageout() + "?x-oss-process=image/resize,p_50")

                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4))))
                .thumbnail(LhjUtlis.loadTransform(this, R.mipmap.ht_bg11, JUtils.dip2px(4)))
                .into(item_general_goods_img);

        general_details_goods_name.setText(integralBean.getName());
        // Before anything is selected, both the price label and the money label show the full old
        // score.
        general_details_goods_price.setText("" + CurrencyUtil.changeFL2YDouble(integralBean.getOldscore()));
        general_details_money.setText("" + CurrencyUtil.changeFL2YDouble(integralBean.getOldscore()));
        getPresenter().onRefresh();
    }

    /**
     * Zeroes the running totals and resets the select-all icon, but leaves each item's flag as it
     * is; salMoney then shows the full old score again.
     */
    public void clear() {

        num = 0;
        price = 0;

        flag_all_choice = false;

        general_details_iv.setImageResource(R.mipmap.ic_general_choice_no);

        salMoney();

    }

    /**
     * Expects the item's flag to already hold its new state: true adds one item and its score cast
     * to long, and false takes them away, so totals stay right only if each toggle is reported
     * once.
     */
    public void jisuan(CabinetBean cabinetBean) {
        if (cabinetBean.is_flag()) {
            num++;
            price = price + (long) cabinetBean.getScore();
        } else {
            num--;
            price = price - (long) cabinetBean.getScore();
        }
        getPresenter().getAdapter().notifyDataSetChanged();
        salMoney();
    }

    public void salMoney() {

        // The deduction from the selected items is capped at 60% of the original score
        long max_money = new BigDecimal(integralBean.getOldscore() * 0.6).setScale(0, BigDecimal.ROUND_FLOOR).longValue();
        // Selected score divided by 0.28 and floored. Example: old score 1000 gives a cap of 600.
        // A price of 100 gives 357, which is under the cap, so money is 643. A price of 200 gives
        // 714, which is over the cap, so money is 400 and the flag is set.
        long dh_money = BigDecimal.valueOf(price).divide(new BigDecimal("0.28"), 0, BigDecimal.ROUND_FLOOR).longValue();

        if (dh_money <= max_money) {
            flag_dk_ts = false;
            money = new BigDecimal(integralBean.getOldscore() - dh_money).setScale(0, BigDecimal.ROUND_FLOOR).longValue();
        } else {
            money = new BigDecimal(integralBean.getOldscore() - max_money).setScale(0, BigDecimal.ROUND_FLOOR).longValue();
            flag_dk_ts = true;
            // This toast is shown on every recalculation that goes past the cap, not only the
            // first one.
            JUtils.Toast(getString(R.string.general_tv14));
        }

        JLog.e(max_money + "==1==" + integralBean.getOldscore() + "\n==2==" + price + "\n==3==" + (price / 0.28) + "\n==4==" + dh_money + "\n==5==" + (integralBean.getOldscore() - (dh_money <= max_money ? dh_money : max_money)) + "\n==6==" + money);
        // This label is formatted with changeFL2YDouble4, while initData uses changeFL2YDouble.
        general_details_money.setText("" + CurrencyUtil.changeFL2YDouble4(money));
    }


    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new GeneralDetailsViewHolder(this, parent);
    }


    @Override
    public void initTitleBar(BaseTitleBar bar) {
        bar.setTitleText(getString(R.string.order_confirm_tv1));
    }


    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, new int[]{
                R.id.item_general_cabinet_goods_img_rl,
                R.id.general_details_choice_ll,
                R.id.general_details_right_rl,});
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The id checks are nested, so the choice row is handled in the outer else and the right
        // button in the inner else.
        if (id != R.id.general_details_choice_ll) {
            if (id != R.id.general_details_right_rl) {
                if (id == R.id.item_general_cabinet_goods_img_rl) {
                    getPresenter().requestIntegralDetails(integralBean.getId());
                }
            } else {
                // When the cap was hit, the user must confirm in a non-cancelable dialog before
                // next() runs; otherwise it runs at once.
                if (flag_dk_ts) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setMessage(getString(R.string.general_tv14));
                    builder.setTitle(getString(R.string.general_tv15));
                    builder.setPositiveButton(getString(R.string.general_tv17), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.setNegativeButton(getString(R.string.general_tv16), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // getButton only returns the button after show(), so the positive action is
                    // attached here: it runs next() and then closes the dialog itself.
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            next();
                            alertDialog.dismiss();
                        }
                    });
                } else {
                    next();
                }

            }
        } else {
            List<CabinetBean> list = getPresenter().getAdapter().getAllData();
            if (list.size() > 0) {
                if (!flag_all_choice) {
                    // Resetting the totals first means items that were already selected are not
                    // counted twice.
                    clear();
                    for (CabinetBean model : list) {
                        // Items with order type 4 or 14 are left unflagged and add nothing to num
                        // or price.
                        if(model.getOrdertype()==4 || model.getOrdertype()==14){
                            // items of these order types are not selected
                        }else{
                            model.set_flag(true);
                            num++;
                            price += (long) model.getScore();
                        }

                    }

                    flag_all_choice = true;
                    general_details_iv.setImageResource(R.mipmap.ic_general_choice_ok);
                    salMoney();
                } else {
                    // Deselecting clears every item's flag before clear() zeroes the totals, so
                    // money goes back to the full old score.
                    for (CabinetBean model : list) {
                        model.set_flag(false);
                    }
                    flag_all_choice = false;
                    clear();
                }
                // Runs for both branches so the rows show their new flags; an empty list leaves
                // everything unchanged.
                getPresenter().getAdapter().notifyDataSetChanged();
            }
        }

    }


    public void next() {
        List<CabinetBean> list = getPresenter().getAdapter().getAllData();
        ArrayList<CabinetBean> cabinetBeans = new ArrayList<>();
        // Only items whose flag is true are passed to the order screen, in list order.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).is_flag()) {
                cabinetBeans.add(list.get(i));
            }
        }
        // money is narrowed to int here, and the buy count is fixed at one.
        integralBean.set_price((int) money).set_buyCount(1);
        OrderConfirmActivity.luanchActivity(GeneralDetailslActivity.this, 5,  integralBean, cabinetBeans);
    }


    @Override
    protected ListConfig getConfig() {
        // Turns on pull-to-refresh and load-more with the view_empty_more footer, and turns off
        // the no-more view.
        ListConfig config = super.getConfig();
        config.setLoadMoreRes(R.layout.view_empty_more);
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(true);
        return config;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }
}
