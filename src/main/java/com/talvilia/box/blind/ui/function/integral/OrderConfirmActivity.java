package com.talvilia.box.blind.ui.function.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.alipay.AlipayUtil;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.dialog.DialogCommodity;
import com.talvilia.box.blind.ui.dialog.DialogYoufei;
import com.talvilia.box.blind.ui.function.mine.address.AddressMenuActivity;
import com.talvilia.box.blind.ui.model.AddressBean;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.model.ZfbPayBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.SPHelp;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;
import com.talvilia.box.blind.ui.view.TextViewSpannableString;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(OrderConfirmActivityPresenter.class)
public class OrderConfirmActivity extends BeamToolBarActivity<OrderConfirmActivityPresenter> {
    public boolean flag_check_request2;
    int pay_type = 1;//0微信 1支付宝 2支付宝(第二通道)
    /**
     * Starts as an empty bean, so getId() is not above zero until a real address arrives; every
     * "has address" check in this class tests getId() > 0.
     */
    AddressBean addressBean = new AddressBean();
    private TextView order_confirm_addr_add;
    private TextView order_confirm_name;
    private TextView order_confirm_phone;
    private TextView order_confirm_def;
    private TextView order_confirm_address;
    private EditText order_confirm_mark;
    private ImageView register_account_agree_iv;
    private TextView register_account_agree_tv;
    private LinearLayout order_confirm_goods_one_ll;
    private ImageView order_confirm_goods_one_iv;
    private TextView order_confirm_goods_one_name;
    private TextView order_confirm_goods_one_price;
    private LinearLayout order_confirm_goods_many_ll;
    private View order_confirm_goods_many_cl1;
    private View order_confirm_goods_many_cl2;
    private View order_confirm_goods_many_cl3;
    private View order_confirm_goods_many_cl4;
    private ImageView order_confirm_goods_many_iv1;
    private ImageView order_confirm_goods_many_iv2;
    private ImageView order_confirm_goods_many_iv3;
    private ImageView order_confirm_goods_many_iv4;
    private TextView order_confirm_goods_many_num;
    private LinearLayout order_confirm_pay_ll;
    private RelativeLayout order_confirm_buy_youfei_rl;
    private TextView order_confirm_buy_youfei;
    private LinearLayout order_confirm_buy_ll;
    private ImageView order_confirm_buy_reduce;
    private ImageView order_confirm_buy_add;
    private ImageView order_confirm_buy_pay_type_zfb2_iv;
    private ImageView order_confirm_buy_pay_type_zfb_iv;
    private ImageView order_confirm_buy_pay_type_wx_iv;
    private TextView order_confirm_buy_money;
    private LinearLayout order_confirm_pay_ll2;
    private TextView order_confirm_buy_count;
    private TextView order_confirm_tip;
    DialogCommodity dialogCommodity;
    int todo;
    IntegralBean integralBean;
    boolean flag_agree;
    DialogYoufei dialogYoufei;
    /**
     * Read from the "flag_sign" extra, which only the ordernos-based launcher without an item
     * sets; it is handed to DialogYoufei.setData.
     */
    private boolean flag_sign;
    ArrayList<CabinetBean> ordernos;
    /**
     * When non-null, the order_confirm_right click calls requestOrderZfb with it instead of
     * opening DialogYoufei, and a successful Alipay payment reports it with code 1.
     */
    ZfbPayBean zfb;

    /**
     * Launches the single-item flow; the extra keys must match the ones read in getExtra.
     */
    public static void luanchActivity(Context mContext, int todo
            , IntegralBean integralBean) {
        Intent intent = new Intent(mContext, OrderConfirmActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("integralBean", integralBean);
        mContext.startActivity(intent);
    }

    public static void luanchActivity(Context mContext, int todo
            , ArrayList<CabinetBean> ordernos, boolean flag_sign) {
        Intent intent = new Intent(mContext, OrderConfirmActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("ordernos", ordernos);
        intent.putExtra("flag_sign", flag_sign);
        mContext.startActivity(intent);
    }

    /**
     * Launches with both an item and a list; flag_sign is not set here and falls back to false in
     * getExtra.
     */
    public static void luanchActivity(Context mContext, int todo
            , IntegralBean integralBean, ArrayList<CabinetBean> ordernos) {
        Intent intent = new Intent(mContext, OrderConfirmActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("ordernos", ordernos);
        intent.putExtra("integralBean", integralBean);
        mContext.startActivity(intent);
    }


    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
        integralBean = (IntegralBean) getIntent().getSerializableExtra("integralBean");
        flag_sign = getIntent().getBooleanExtra("flag_sign", false);
        ordernos = (ArrayList<CabinetBean>) getIntent().getSerializableExtra("ordernos");
    }

    /**
     * Holds the RxBus address subscription made in onCreate so that onDestroy can end it.
     */
    Subscription subscribe;


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * orderInfo is passed unchanged to AlipayUtil. On success the zfb field, not orderInfo, is
     * reported to the presenter, so zfb must already describe this order. Errors show the message
     * with the numeric code appended, e.g. "failed" and 4000 become "failed4000".
     */
    public void payfor(String orderInfo) {
        JLog.e(orderInfo);
        AlipayUtil.getInstance(this).startAliPay(orderInfo, new AlipayUtil.AliPayListener() {
            @Override
            public void onPaySuccess() {
                getPresenter().requestOrderZfb(zfb, 1);
            }

            @Override
            public void onPayError(int code, String msg) {
                JUtils.Toast(msg + code);
            }

            @Override
            public void onPayCancel() {
                JUtils.Toast("支付取消");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_order_confirm);

        // Listens for address events for as long as the activity lives. Code 1 carries a new
        // AddressBean that replaces the current one. Code -1 carries the id of a deleted address,
        // and the screen is reset only when that id is the one on screen.
        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity eventBusEntity) {
                        if (eventBusEntity.getMsg().equals("EVENT_ADDRESS_CHOICE")) {
                            if (eventBusEntity.getCode() == 1) {
                                AddressBean all = (AddressBean) eventBusEntity.getData();
                                if (all != null) {
                                    addressBean = all;
                                    changeAddressData("addr_choice");
                                }
                            } else if (eventBusEntity.getCode() == -1) {
                                // getData() must be a boxed Integer here; the cast unboxes it, and
                                // any other type throws ClassCastException.
                                if ((int) eventBusEntity.getData() == addressBean.getId()) {
                                    // A fresh bean has no id, so changeAddressData shows the "add
                                    // address" prompt again and hides the default badge.
                                    addressBean = new AddressBean();
                                    changeAddressData("addr_del");
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription so the bus stops calling into a destroyed activity and touching
        // its views.
        if (subscribe != null && !subscribe.isUnsubscribed())
            subscribe.unsubscribe();
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText(getString(R.string.order_confirm_tv1));
    }

    @Override
    public void initView() {
        super.initView();
        order_confirm_addr_add = get(R.id.order_confirm_addr_add);
        order_confirm_name = get(R.id.order_confirm_name);
        order_confirm_phone = get(R.id.order_confirm_phone);
        order_confirm_def = get(R.id.order_confirm_def);
        order_confirm_address = get(R.id.order_confirm_address);
        order_confirm_mark = get(R.id.order_confirm_mark);

        register_account_agree_iv = get(R.id.register_account_agree_iv);
        register_account_agree_tv = get(R.id.register_account_agree_tv);

        order_confirm_goods_one_ll = get(R.id.order_confirm_goods_one_ll);
        order_confirm_goods_one_iv = get(R.id.order_confirm_goods_one_iv);
        order_confirm_goods_one_name = get(R.id.order_confirm_goods_one_name);
        order_confirm_goods_one_price = get(R.id.order_confirm_goods_one_price);

        order_confirm_goods_many_ll = get(R.id.order_confirm_goods_many_ll);
        order_confirm_goods_many_cl1 = get(R.id.order_confirm_goods_many_cl1);
        order_confirm_goods_many_cl2 = get(R.id.order_confirm_goods_many_cl2);
        order_confirm_goods_many_cl3 = get(R.id.order_confirm_goods_many_cl3);
        order_confirm_goods_many_cl4 = get(R.id.order_confirm_goods_many_cl4);
        order_confirm_goods_many_iv1 = get(R.id.order_confirm_goods_many_iv1);
        order_confirm_goods_many_iv2 = get(R.id.order_confirm_goods_many_iv2);
        order_confirm_goods_many_iv3 = get(R.id.order_confirm_goods_many_iv3);
        order_confirm_goods_many_iv4 = get(R.id.order_confirm_goods_many_iv4);
        order_confirm_goods_many_num = get(R.id.order_confirm_goods_many_num);

        order_confirm_pay_ll = get(R.id.order_confirm_pay_ll);
        order_confirm_buy_youfei_rl = get(R.id.order_confirm_buy_youfei_rl);
        order_confirm_buy_youfei = get(R.id.order_confirm_buy_youfei);
        order_confirm_buy_ll = get(R.id.order_confirm_buy_ll);
        order_confirm_buy_reduce = get(R.id.order_confirm_buy_reduce);
        order_confirm_buy_add = get(R.id.order_confirm_buy_add);
        order_confirm_buy_pay_type_zfb2_iv = get(R.id.order_confirm_buy_pay_type_zfb2_iv);
        order_confirm_buy_pay_type_zfb_iv = get(R.id.order_confirm_buy_pay_type_zfb_iv);
        order_confirm_buy_pay_type_wx_iv = get(R.id.order_confirm_buy_pay_type_wx_iv);
        order_confirm_buy_money = get(R.id.order_confirm_buy_money);
        order_confirm_buy_count = get(R.id.order_confirm_buy_count);
        order_confirm_pay_ll2 = get(R.id.order_confirm_pay_ll2);
        order_confirm_tip = get(R.id.order_confirm_tip);


        // Any non-empty stored value means the user accepted the terms before; the onClick pay
        // paths store it, so the tick comes back on later launches.
        String sp_agree = (String) SPHelp.getUserParam(
                "SP_AGREE_CONFIRM", "");
        // Runs with the field default 1 so the three payment icons match pay_type before the user
        // taps one.
        changePay(pay_type);
        changeAgreeIv(!TextUtils.isEmpty(sp_agree));

        JUtils.Toast(getString(R.string.order_confirm_tv29));
    }


    /**
     * Highlights the icon for the chosen payment type and stores it. A value outside 0 to 2
     * changes no icon but is still stored, and the pay button then returns without paying.
     */
    public void changePay(int pay_type) {
        switch (pay_type) {
            case 0:
                order_confirm_buy_pay_type_wx_iv.setImageResource(R.mipmap.ic_choose_agree_selected_zi);
                order_confirm_buy_pay_type_zfb_iv.setImageResource(R.mipmap.ic_choose_agree);
                order_confirm_buy_pay_type_zfb2_iv.setImageResource(R.mipmap.ic_choose_agree);
                break;
            case 1:
                order_confirm_buy_pay_type_wx_iv.setImageResource(R.mipmap.ic_choose_agree);
                order_confirm_buy_pay_type_zfb_iv.setImageResource(R.mipmap.ic_choose_agree_selected_zi);
                order_confirm_buy_pay_type_zfb2_iv.setImageResource(R.mipmap.ic_choose_agree);
                break;
            case 2:
                order_confirm_buy_pay_type_wx_iv.setImageResource(R.mipmap.ic_choose_agree);
                order_confirm_buy_pay_type_zfb_iv.setImageResource(R.mipmap.ic_choose_agree);
                order_confirm_buy_pay_type_zfb2_iv.setImageResource(R.mipmap.ic_choose_agree_selected_zi);
                break;
        }
        this.pay_type = pay_type;
    }

    @Override
    public void initData() {
        super.initData();
        register_account_agree_tv.setMovementMethod(LinkMovementMethod.getInstance());
        register_account_agree_tv.setText(new TextViewSpannableString(this));
        register_account_agree_tv.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));

        // With a saved default address id, the presenter fetches it (mode 0). Otherwise the empty
        // addressBean is drawn at once, which also runs setMoney.
        if (UserDataManager.newInstance().getUserInfo().getDefaultaddress() > 0) {
            getPresenter().requestDataAddressById(UserDataManager.newInstance().getUserInfo().getDefaultaddress(), 0);
        } else {
            changeAddressData("addr_def_id_0");
        }

        if (todo == 1) {
            if (integralBean != null) {
                setGoodsInfo();
                order_confirm_pay_ll.setVisibility(View.VISIBLE);
            } else {
                JLog.e("integralBean==null");
            }
        } else if (todo == 2) {
            // setGoodsInfo2 reads index 0 without checking, so it is called only for a non-empty
            // list. The tip and the pay row are shown even when the list is empty.
            if (ordernos != null && ordernos.size() > 0) {
                setGoodsInfo2();
            }
            order_confirm_tip.setVisibility(View.VISIBLE);
            order_confirm_pay_ll.setVisibility(View.VISIBLE);
        } else if (todo == 3) {
            if (integralBean != null) {
                setGoodsInfo();
                order_confirm_buy_ll.setVisibility(View.VISIBLE);
                order_confirm_pay_ll2.setVisibility(View.VISIBLE);
            } else {
                JLog.e("integralBean==null");
            }
        } else if (todo == 6) {
            if (integralBean != null) {
                setGoodsInfo();
                order_confirm_buy_reduce.setVisibility(View.INVISIBLE);
                order_confirm_buy_add.setVisibility(View.INVISIBLE);
                order_confirm_buy_ll.setVisibility(View.VISIBLE);
                order_confirm_pay_ll2.setVisibility(View.VISIBLE);
            } else {
                JLog.e("integralBean==null");
            }
        }


    }

    /**
     * With two or more items it fills up to four thumbnail slots and shows the total count; e.g.
     * six items fill slots 1 to 4 and format order_confirm_tv19 with "6". With exactly one item it
     * uses the single-item card, with name and price from that item.
     */
    public void setGoodsInfo2() {
        if (ordernos.size() > 1) {
            order_confirm_goods_many_num.setText(String.format(getString(R.string.order_confirm_tv19),
                    ordernos.size() + ""));
            Glide.with(this)
                    .asBitmap()
                    .load(ordernos.get(0).getImage() + "?x-oss-process=image/resize,p_50")
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(8)))
                    )
                    .thumbnail(LhjUtlis.loadTransform(this, R.mipmap.ht_bg11, JUtils.dip2px(8)))
                    .into(order_confirm_goods_many_iv1);
            order_confirm_goods_many_cl1.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .asBitmap()
                    .load(ordernos.get(1).getImage() + "?x-oss-process=image/resize,p_50")
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(8)))
                    )
                    .thumbnail(LhjUtlis.loadTransform(this, R.mipmap.ht_bg11, JUtils.dip2px(8)))
                    .into(order_confirm_goods_many_iv2);
            order_confirm_goods_many_cl2.setVisibility(View.VISIBLE);
            // Slots 3 and 4 are only made visible when enough items exist; slots 1 and 2 are
            // always filled in this branch.
            if (ordernos.size() > 2) {
                Glide.with(this)
                        .asBitmap()
                        .load(ordernos.get(2).getImage() + "?x-oss-process=image/resize,p_50")
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(8)))
                        )
                        .thumbnail(LhjUtlis.loadTransform(this, R.mipmap.ht_bg11, JUtils.dip2px(8)))
                        .into(order_confirm_goods_many_iv3);
                order_confirm_goods_many_cl3.setVisibility(View.VISIBLE);
            }
            if (ordernos.size() > 3) {
                Glide.with(this)
                        .asBitmap()
                        .load(ordernos.get(3).getImage() + "?x-oss-process=image/resize,p_50")
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(8)))
                        )
                        .thumbnail(LhjUtlis.loadTransform(this, R.mipmap.ht_bg11, JUtils.dip2px(8)))
                        .into(order_confirm_goods_many_iv4);
                order_confirm_goods_many_cl4.setVisibility(View.VISIBLE);
            }
            order_confirm_goods_many_ll.setVisibility(View.VISIBLE);
        } else {
            order_confirm_goods_one_name.setText(ordernos.get(0).getGoodsname());
            // Price comes from getOldscore and is formatted by CurrencyUtil.changeFL2YDouble
            // behind a "￥" sign.
            order_confirm_goods_one_price.setText("￥" + CurrencyUtil.changeFL2YDouble(ordernos.get(0).getOldscore()));
            Glide.with(this)
                    .asBitmap()
                    .load(ordernos.get(0).getImage() + "?x-oss-process=image/resize,p_50")
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(8)))
                    )
                    .thumbnail(LhjUtlis.loadTransform(this, R.mipmap.ht_bg11, JUtils.dip2px(8)))
                    .into(order_confirm_goods_one_iv);

            order_confirm_goods_one_ll.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills the single-item card from integralBean, which the caller must have checked for null.
     */
    public void setGoodsInfo() {
        order_confirm_goods_one_name.setText(integralBean.getName());
        // Mode 6 shows get_price(); every other mode shows getOldscore().
        if (todo == 6) {
            order_confirm_goods_one_price.setText("￥" + CurrencyUtil.changeFL2YDouble(
                    integralBean.get_price()));
        } else {
            order_confirm_goods_one_price.setText("￥" + CurrencyUtil.changeFL2YDouble(
                    integralBean.getOldscore()));
        }
        Glide.with(this)
                .asBitmap()
                .load(integralBean.getImageout() + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(8)))
                )
                .thumbnail(LhjUtlis.loadTransform(this, R.mipmap.ht_bg11, JUtils.dip2px(8)))
                .into(order_confirm_goods_one_iv);

        order_confirm_goods_one_ll.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the address's youfei value, formatted through home_box_tv12, and recomputes the total
     * for modes 3 and 6; other modes only update the youfei line. The from argument appears only
     * in the log.
     */
    public void setMoney(String from) {
        int youfei = addressBean.getYoufei();

        order_confirm_buy_youfei.setText("" + String.format(getString(R.string.home_box_tv12),
                CurrencyUtil.changeFL2YDouble4(
                        (long) youfei)));
        order_confirm_buy_youfei_rl.setVisibility(View.VISIBLE);

        JLog.e(from + "\n" + youfei + "\n" + todo);
        if (todo == 3) {
            order_confirm_buy_count.setText("" + integralBean.get_buyCount());
            // Total is youfei plus unit score times quantity, e.g. youfei 1000, oldscore 500 and
            // count 3 give 2500, which changeFL2YDouble4 then formats.
            String total = CurrencyUtil.changeFL2YDouble4(
                    (long) youfei + integralBean.getOldscore() * integralBean.get_buyCount());
            order_confirm_buy_money
                    .setText("" + total);
            // Greys the plus icon at 99 and the minus icon at 1, the same limits that the onClick
            // handlers enforce before asking the presenter.
            order_confirm_buy_add.setImageResource(integralBean.get_buyCount() < 99 ? R.mipmap.ic_jia_black :
                    R.mipmap.ic_jia_hui);
            order_confirm_buy_reduce.setImageResource(integralBean.get_buyCount() > 1 ? R.mipmap.ic_jian_black :
                    R.mipmap.ic_jian_hui);
        } else if (todo == 6) {
            order_confirm_buy_count.setText("" + integralBean.get_buyCount());
            // In mode 6 the total is youfei plus get_price(), with no quantity factor, because the
            // count cannot be changed there.
            String total = CurrencyUtil.changeFL2YDouble4(
                    youfei + integralBean.get_price());
            order_confirm_buy_money
                    .setText("" + total);
        }
    }

    /**
     * Redraws the address card from addressBean and then refreshes the money, so any change of
     * address also recomputes the totals.
     */
    public void changeAddressData(String from) {
        order_confirm_addr_add.setVisibility(addressBean.getId() > 0 ? View.GONE : View.VISIBLE);
        order_confirm_name.setText(addressBean.getName());
        order_confirm_phone.setText(addressBean.getPhonenumber());
        order_confirm_address.setText(addressBean.getAddress());
        int defaultaddress = UserDataManager.newInstance().getUserInfo().getDefaultaddress();
        // With both a saved default and a real address, the default badge shows only when their
        // ids match, e.g. default 7 and address 7. With no saved default, any real address shows
        // the badge, e.g. default 0 and address 12.
        if (defaultaddress > 0 && addressBean.getId() > 0) {
            order_confirm_def.setVisibility(defaultaddress == addressBean.getId() ? View.VISIBLE : View.GONE);
        } else {
            order_confirm_def.setVisibility(addressBean.getId() > 0 ? View.VISIBLE : View.GONE);
        }

        setMoney(from);
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this,
                R.id.order_confirm_addr_rl   //收货地址
                , R.id.order_confirm_left, R.id.order_confirm_right,
                R.id.order_confirm_buy_reduce, R.id.order_confirm_buy_add,
                R.id.order_confirm_goods_many_ll,
                R.id.order_confirm_buy_pay_type_wx_rl,
                R.id.order_confirm_buy_pay_type_zfb_rl,
                R.id.order_confirm_buy_pay_type_zfb2_rl,
                R.id.order_confirm_pay
                , R.id.order_confirm_buy_pay_type,
                R.id.register_account_agree_ll
        );
    }

    /**
     * Updates the tick icon and the flag_agree field together; the pay handlers read the field.
     */
    public void changeAgreeIv(boolean flag_agree) {
        register_account_agree_iv.setImageResource(flag_agree ? R.mipmap.ic_choose_agree_selected_red : R.mipmap.ic_choose_agree);
        this.flag_agree = flag_agree;
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void youfeiClose() {
        if (dialogYoufei != null && dialogYoufei.isShowing()) {
            dialogYoufei.dismiss();
        }
    }

    /**
     * Returns the current buy count adjusted by type: 1 adds one, 2 takes one away, and any other
     * value such as 0 leaves it unchanged. A result of 0 becomes 1, e.g. count 1 with type 2
     * returns 1. Without integralBean it returns 1.
     */
    public int changgeCount(int type) {
        if (integralBean != null) {
            int count = integralBean.get_buyCount();
            switch (type) {
                case 1:
                    count += 1;
                    break;
                case 2:
                    count -= 1;
                    break;
            }
            return count == 0 ? 1 : count;
        } else {
            return 1;
        }
    }

    /**
     * 快递
     */
    public void fahuo() {
        // Mode 1 sends the item's tag and the remark as an exchange. Mode 2 sends the remark and
        // the whole list. Other modes, or missing data, send nothing.
        if (todo == 1) {
            if (integralBean != null) {
                getPresenter().requestDataExchange(integralBean.getTag(), order_confirm_mark.getText().toString(), 0);
            }
        } else if (todo == 2) {
            if (ordernos != null && ordernos.size() > 0) {
                getPresenter().requestDataCabinet(order_confirm_mark.getText().toString(),
                        ordernos);
            }
        }
    }

    /**
     * The dialog's type 1 maps to request code 5 and anything else to 7, the same mapping the pay
     * button uses for pay_type 1 versus 2. The last argument is true here and false on the pay
     * button.
     */
    DialogYoufei.Listener youfeiListener = new DialogYoufei.Listener() {
        @Override
        public void submit(int type) {
            getPresenter()
                    .requestPayZfb(type == 1 ? 5 : 7,
                            0, order_confirm_mark.getText().toString(), true);
        }

        @Override
        public void cancel() {
            dialogYoufei.dismiss();
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_confirm_left:
                finish();
                break;
            case R.id.order_confirm_addr_rl:
                // Without an item the address screen gets commodity id 0. goodsType starts as the
                // current buy count but is forced to 1 for goods of type 100.
                int commodityId = 0;
                int goodsType = changgeCount(0);
                if (integralBean != null) {
                    commodityId = integralBean.getId();
                    if (integralBean.getGoodstype() == 100) {
                        goodsType = 1;
                    }
                }
                AddressMenuActivity.luanchActivity(this, 1,
                        commodityId, changgeCount(0)
                        , goodsType
                        , todo == 2 ? ordernos : null);
                break;
            case R.id.order_confirm_buy_reduce:
                // The quantity change goes through the presenter with the current address id,
                // using the same codes 2 and 1 that changgeCount treats as subtract and add.
                if (integralBean != null && integralBean.get_buyCount() > 1) {
                    getPresenter().requestDataAddressById(addressBean.getId(), 2);
                }
                break;
            case R.id.order_confirm_buy_add:
                if (integralBean != null && integralBean.get_buyCount() < 99) {
                    getPresenter().requestDataAddressById(addressBean.getId(), 1);
                }
                break;
            case R.id.order_confirm_goods_many_ll:
                if (ordernos.size() > 0) {
                    // The dialog is created once and reused; it is shown before its adapter gets
                    // the list.
                    if (dialogCommodity == null)
                        dialogCommodity = new DialogCommodity(this, true);
                    dialogCommodity.show();
                    dialogCommodity.adapter.setHorizontalDataList(ordernos);
                }
                break;

            case R.id.order_confirm_buy_pay_type_wx_rl:
                if (pay_type != 0)
                    changePay(0);
                break;
            case R.id.order_confirm_buy_pay_type_zfb_rl:
                if (pay_type != 1)
                    changePay(1);
                break;
            case R.id.order_confirm_buy_pay_type_zfb2_rl:
                if (pay_type != 2)
                    changePay(2);
                break;
            case R.id.order_confirm_pay:
                // Checks run in order: a real address, mode 3 or 6 with an item, a non-empty
                // remark, and ticked terms. Only then is the acceptance saved and payment
                // requested.
                if (addressBean.getId() > 0) {
                    if (!((todo == 3 || todo == 6) && integralBean != null)) {
                        return;
                    }
                    if (TextUtils.isEmpty(order_confirm_mark.getText().toString())) {
                        JUtils.Toast(getString(R.string.order_confirm_tv12));
                        return;
                    }

                    if (!flag_agree) {
                        JUtils.Toast("请认真阅读并同意条款");
                        return;
                    }
                    SPHelp.setUserParam(
                            "SP_AGREE_CONFIRM", "SP_AGREE_CONFIRM");

                    // Only the two Alipay types continue; pay_type 0 returns here without any
                    // message.
                    if (pay_type != 1
                            && pay_type != 2) {
                        return;
                    }

                    getPresenter()
                            .requestPayZfb(pay_type == 1 ? 5
                                            : 7,
                                    0, order_confirm_mark.getText().toString(), false);
                } else {
                    JUtils.Toast("请选择收货地址");
                }
                break;
            case R.id.order_confirm_right:
                // Needs the same remark and terms checks as the pay button but no mode check. A
                // positive youfei goes to a payment step, either reusing zfb or opening the
                // dialog; zero or less goes straight to fahuo.
                if (addressBean.getId() > 0) {
                    if (TextUtils.isEmpty(order_confirm_mark.getText().toString())) {
                        JUtils.Toast(getString(R.string.order_confirm_tv12));
                        return;
                    }
                    if (!flag_agree) {
                        JUtils.Toast("请认真阅读并同意条款");
                        return;
                    }
                    SPHelp.setUserParam(
                            "SP_AGREE_CONFIRM", "SP_AGREE_CONFIRM");
                    if (addressBean.getYoufei() > 0) {
                        if (zfb != null) {
                            getPresenter().requestOrderZfb(zfb, 3);
                        } else {
                            // The dialog is created once, but setData runs on each show, so it
                            // always gets the current address and flag_sign.
                            if (dialogYoufei == null) {
                                dialogYoufei = new DialogYoufei(this, youfeiListener);
                            }
                            dialogYoufei.setData(addressBean
                                    , flag_sign);
                            dialogYoufei.show();
                        }
                    } else {
                        fahuo();
                    }
                } else {
                    JUtils.Toast("请选择收货地址");
                }
                break;
            case R.id.register_account_agree_ll:
                changeAgreeIv(!flag_agree);
                break;
        }
    }
}
