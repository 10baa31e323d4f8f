/*
 * Drives a screen that sells a time-limited box privilege and lets its holder claim boxes, drawing
 * every bit of data from PrivilegeActivityPresenter. On refresh the presenter fills the
 * pull-to-refresh list of MangHeBoxBean rows and, through a chain of requests, ends in
 * initPrivilegeBoxAdapter, which fills the header grid and sets the single action button to one of
 * three states. onClick reads that button's label back to choose between opening the pay dialog
 * and claiming a box. Payment runs from the dialog to the presenter's order request, then payfor,
 * then the order check, then a fresh info load. The zfb and flag_check_request2 fields are shared
 * with the presenter during that flow.
 */
package com.talvilia.box.blind.ui.function.hd.privilege;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.frame.base.activity.BeamListActivity;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.alipay.AlipayUtil;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.function.hd.PrivilegeTimer;
import com.talvilia.box.blind.ui.function.hd.general.DialogGeneralRule;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsActivity;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.PrivilegeBoxBean;
import com.talvilia.box.blind.ui.model.PrivilegeUserBean;
import com.talvilia.box.blind.ui.model.ZfbPayBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(PrivilegeActivityPresenter.class)
public class PrivilegeActivity extends BeamListActivity<PrivilegeActivityPresenter, MangHeBoxBean> {

    PrivilegeBoxAdapter privilegeBoxAdapter;
    RecyclerView privilege_rv;
    public TextView privilege_box_num;

    public TextView privilege_money;
    public TextView privilege_state;
    public TextView privilege_state2;
    public LinearLayout privilege_state_ll;

    /**
     * Read from the launching intent in getExtra, defaulting to 0 when the extra is missing.
     */
    int todo;

    DialogGeneralRule dialogGeneralRule;
    DialogPrivilegePay dialogPrivilegePay;
    /**
     * Written by the presenter when an order is created, read again after the payment returns so
     * the order can be checked, and set back to null once the check succeeds.
     */
    ZfbPayBean zfb;
    public boolean flag_check_request2;//阿里支付接口防重复

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, PrivilegeActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);

    }

    Subscription subscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setDarkMode(this);
        // Closes this screen whenever an EventBusEntity whose msg is "EVENT_MAIN_CABINET" is
        // posted; the Subscription is kept so onDestroy can end it, otherwise the callback would
        // outlive the activity.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(
                new Action1<EventBusEntity>() {
                               @Override
                               public void call(EventBusEntity event) {
                                   if (event.getMsg().equals("EVENT_MAIN_CABINET")) {
                                       finish();
                                   }
                               }
                           });
    }
    PrivilegeTimer privilegeTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(subscribe!=null&&!subscribe.isUnsubscribed()){
            subscribe.unsubscribe();
        }
        // The countdown is cancelled here so its onFinish cannot call defZk on views that are
        // already gone.
        if(privilegeTimer!=null){
            privilegeTimer.cancle();
        }
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo=getIntent().getIntExtra("todo",0);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_privilege;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    @Override
    public void initView() {
        super.initView();
        get(R.id.privilege_ll).setPadding(0,JUtils.getStatusBarHeight(),0,0);
        privilege_rv=(RecyclerView)get(R.id.privilege_rv);
        privilege_state_ll=(LinearLayout) get(R.id.privilege_state_ll);
        privilege_box_num=(TextView) get(R.id.privilege_box_num);
        privilege_state=(TextView) get(R.id.privilege_state);
        privilege_money=(TextView) get(R.id.privilege_money);
        privilege_state2=(TextView) get(R.id.privilege_state2);
    }

    @Override
    public void initData() {
        super.initData();
        // Kicks off the first load; the presenter's onRefresh starts both the list request and the
        // privilege info chain.
        getPresenter().onRefresh();
    }

    /**
     * Puts the header in the not-owned state: it stops any countdown, shows the btn1 background
     * and sets privilege_state to privilege_tv4, the exact label onClick checks to open the pay
     * dialog. The price slot stays empty until data is present with a price above 0.
     */
    public void defZk(){
        if(privilegeTimer!=null){
            privilegeTimer.cancle();
        }
        privilege_state_ll.setBackground(ContextCompat.getDrawable(PrivilegeActivity.this, R.mipmap.ic_privilege_btn1));
        privilege_state.setText(getString(R.string.privilege_tv4));
        privilege_state2.setText(getString(R.string.privilege_tv5));
        privilege_money.setText(String.format(getString(R.string.home_box_tv12),data!=null&&data.get_price()>0?""+ CurrencyUtil.changeFL2YDouble4(data.get_price()):""));

    }
    /**
     * 刷新盲盒
     * **/
    PrivilegeUserBean data;
    /**
     * Called by the presenter once both the user's privilege info and the box list have arrived.
     * nowt is the server's current time, and daynum is the 1-based day whose box may be claimed
     * (-1 when the server omits it).
     */
    public void initPrivilegeBoxAdapter(PrivilegeUserBean mydata , List<PrivilegeBoxBean> list, long nowt, int daynum) {
        this.data = mydata;
        // The adapter and grid are built only on the first call; later refreshes only pass new
        // data through setHorizontalDataList.
        if (privilegeBoxAdapter == null) {
            privilegeBoxAdapter = new PrivilegeBoxAdapter(PrivilegeActivity.this, new PrivilegeBoxAdapter.Listener() {
                @Override
                public void ItemOnclick(PrivilegeBoxBean data) {
                    BoxDetailsActivity.luanchActivity(PrivilegeActivity.this, 0,new MangHeBoxBean().setBoxtype(data.getBoxtype()));
                }
            });
            GridLayoutManager gridLayoutManager = new GridLayoutManager(PrivilegeActivity.this, 12, GridLayoutManager.VERTICAL, false);
            //每7个item为一组：前4个各占3格，后3个各占4格

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int i) {
                    // In a 12-column grid, positions 0–3 take 3 columns each (4×3=12) and
                    // positions 4–6 take 4 each (3×4=12), so each group of seven fills exactly two
                    // rows; position 9 gives 9%7=2, so it takes 3 columns.
                    return i % 7 < 4 ? 3 : 4;
                }

            });
            privilege_rv.setLayoutManager(gridLayoutManager);
            privilege_rv.setHasFixedSize(true);
            privilege_rv.setNestedScrollingEnabled(false);
            privilege_rv.setAdapter(privilegeBoxAdapter);
        }

        // An empty uid means the user holds no privilege, so the buy state is shown.
        if(TextUtils.isEmpty(data.getUid())){//没有活动
            defZk();
        }else{//有活动
            // Example: endt 1000 and nowt 900 give 100, which is above 60, so the countdown runs
            // for 100×1000; at 60 or less the button falls back to the buy state.
            long time=data.getEndt()-nowt;
            JLog.e(time+"===myonsaleboxrecord");
            if(time>60){
                // The timer is created once and writes into privilege_state2; when it finishes,
                // the header returns to the buy state.
                if(privilegeTimer==null){
                    privilegeTimer = new PrivilegeTimer(privilege_state2, new PrivilegeTimer.Listener() {
                        @Override
                        public void onFinish() {
                            defZk();
                        }

                        @Override
                        public void onTick(String timeStr, long time1) {
                        }
                    }, "", getString(R.string.privilege_tv10));
                }
                // Cancelling before RunTimer makes a repeated refresh restart the countdown rather
                // than start a second one.
                privilegeTimer.cancle();
                privilegeTimer.RunTimer(time*1000);
                boolean isget=false;
                // Example: daynum 3 with five boxes checks list.get(2); a get of 0 there means
                // today's box is still unclaimed, which gives the btn2 background and the
                // privilege_tv7 label that onClick treats as claimable. Any other case shows btn3
                // and privilege_tv6, which onClick ignores.
                if (list.size()>0&&daynum>0&&daynum<=list.size()&&list.get(daynum - 1).getGet() == 0) {
                    isget = true;
                }
                privilege_state_ll.setBackground(ContextCompat.getDrawable(PrivilegeActivity.this, isget?R.mipmap.ic_privilege_btn2:R.mipmap.ic_privilege_btn3));
                privilege_state.setText(getString(isget?R.string.privilege_tv7:R.string.privilege_tv6));
                privilege_money.setText("");
            }else{
                defZk();
            }


        }

        privilege_box_num.setText(String.format(getString(R.string.privilege_tv2),""+list.size()));
        privilegeBoxAdapter.setHorizontalDataList(list, daynum);
    }


    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new PrivilegeViewHolder(parent);
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<PrivilegeActivityPresenter>.BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.privilege_rule,R.id.privilege_state_ll,R.id.privilege_back);
    }

    /**
     * Dismisses the pay dialog only when it exists and is showing, so calling this is harmless at
     * any time.
     */
    public void coloseDialog(){
        if (dialogPrivilegePay != null && dialogPrivilegePay.isShowing()) {
            dialogPrivilegePay.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.privilege_back:
                finish();
                break;
            case R.id.privilege_rule:
                if(dialogGeneralRule==null){
                    dialogGeneralRule = new DialogGeneralRule(PrivilegeActivity.this, getString(R.string.privilege_tv11));
                }
                dialogGeneralRule.show();
                break;
            // The button's action depends on the label text set by defZk or
            // initPrivilegeBoxAdapter, so changing either string resource or the labels'
            // assignment changes what a tap does.
            case R.id.privilege_state_ll://只有一个button按钮
                // Nothing happens until the info request has stored data with a positive price.
                if(data!=null&&(data.get_price()>0)){
                    if (privilege_state.getText().toString().equals(getString(R.string.privilege_tv4))) {
                        if(dialogPrivilegePay==null){
                            dialogPrivilegePay = new DialogPrivilegePay(PrivilegeActivity.this, new DialogPrivilegePay.Listener() {
                                @Override
                                public void pay(int thirdPay) {
                                    // Choice 1 from the dialog is sent as paytype 5 and every
                                    // other choice as 7.
                                    getPresenter().requestPayZfb(thirdPay==1?5:7);
                                }
                            },false);
                        }
                        // The price is passed on each show because a later refresh may replace
                        // data.
                        dialogPrivilegePay.setData(data.get_price());
                        dialogPrivilegePay.show();
                    }else if (privilege_state.getText().toString().equals(getString(R.string.privilege_tv7))) {//可领取状态
                        getPresenter().requestZK_ql(1);
                    }
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * 拉起支付宝
     */
    public void payfor(String signOrder) {
        // signOrder is the order string taken from the created order. On success the dialog is
        // closed and the order stored in zfb is checked with progress and error toasts turned on.
        AlipayUtil.getInstance(PrivilegeActivity.this).startAliPay(signOrder, new AlipayUtil.AliPayListener() {
            @Override
            public void onPaySuccess() {
                coloseDialog();
                //支付成功后查询订单
                getPresenter().requestOrderZfb(zfb,1);
            }

            @Override
            public void onPayError(int error_code, String message) {
                JUtils.Toast(message+error_code);
            }

            @Override
            public void onPayCancel() {
                JUtils.Toast("支付取消");
            }
        });
    }
    @Override
    protected ListConfig getConfig() {
        // Pull-to-refresh stays on while load-more is turned off, so the list is reloaded only as
        // a whole.
        ListConfig config = super.getConfig();
        config.setLoadMoreRes(R.layout.view_empty_more);
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setLoadmoreAble(false);
        return config;
    }
}
