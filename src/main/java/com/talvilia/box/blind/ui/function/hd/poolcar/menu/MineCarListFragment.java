/*
 * List fragment for the user's own pool cars, paired with MineCarListFragmnetPresenter and
 * MineCarListViewHolder. Data is requested in initData, on every onResume and on
 * EVENT_POOL_CAR_LIST_REFULSH. EVENT_POOL_CAR_MINE_DJS either removes one row or refreshes the
 * whole list. btnwork maps a row action to a refund confirmation, the pay step in
 * PoolCarMenuActivity, the seat-full DialogPoolCarJoin, or starNewDetails. starNewDetails either
 * finishes the activity or opens a details screen. onDestroy releases the bus subscription,
 * cancels the timers in countDownMap and closes the join dialog if it is showing.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.pelronex.frame.base.fragment.BeamListFragment;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.pgyer.pgyersdk.PgyerSDKManager;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.function.hd.poolcar.PoolCarMenuActivity;
import com.talvilia.box.blind.ui.function.hd.poolcar.free.PoolCarFreeDetailsActivity;
import com.talvilia.box.blind.ui.function.hd.poolcar.spesa.PoolSpesaDetailsActivity;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.PoolCarBean;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(MineCarListFragmnetPresenter.class)
public class MineCarListFragment extends BeamListFragment<MineCarListFragmnetPresenter, PoolCarBean> {

    /**
     * When set, starNewDetails finishes the activity if the chosen car has this car's id.
     */
    private PoolCarBean pcb;

    public PoolCarBean getPcb() {
        return pcb;
    }

    public MineCarListFragment setPcb(PoolCarBean pcb) {
        this.pcb = pcb;
        return this;
    }

    Subscription subscribe;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        // Timers are cancelled here so none keeps ticking against a destroyed fragment.
        cancelAllTimers();
        if (dialogPoolCarJoin != null && dialogPoolCarJoin.isShowing()) {
            dialogPoolCarJoin.dismiss();
        }
    }

    /**
     * Holds countdown timers keyed by int; this class only reads it, to cancel them.
     */
    SparseArray<CountDownTimer> countDownMap = new SparseArray<CountDownTimer>();

    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        // SparseArray keys have gaps, so the loop walks by index and looks each timer up through
        // keyAt. Null entries are skipped, and the entries stay in the map after cancelling.
        for (int i = 0, length = countDownMap.size(); i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        subscribe = RxBus.getDefault()
                .take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity eventBusEntity) {
                        if (eventBusEntity.getMsg().equals("EVENT_POOL_CAR_LIST_REFULSH")) {
                            getPresenter().requestData(0);
                        }
                        if (eventBusEntity.getMsg().equals("EVENT_POOL_CAR_MINE_DJS")) {
                            try {
                                // Code 1 only tells the adapter that the item at position code2
                                // was removed, without touching its data; any other code reloads
                                // the list. Any exception, such as a bad position, is logged and
                                // reported through PgyerSDKManager instead of crashing.
                                if (eventBusEntity.getCode() == 1) {
                                    getPresenter().getAdapter().notifyItemRemoved(eventBusEntity.getCode2());
                                } else {
                                    getPresenter().onRefresh();
                                }
                            } catch (Exception e) {
                                JLog.e("MineCarListFragment error");
                                PgyerSDKManager.reportException(e);
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list reflects changes made in the detail
        // screens.
        getPresenter().requestData(0);
    }

    @Override
    public void initData() {
        super.initData();
        getPresenter().requestData(0);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new MineCarListViewHolder(this, parent);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setContainerProgressRes(R.layout.view_beam_list_con_progress_zi);
        config.setLoadmoreAble(false);
        return config;
    }

    /**
     * Created on first need in btnwork and then reused; onDestroy dismisses it if it is still
     * showing.
     */
    DialogPoolCarJoin dialogPoolCarJoin;
    /***
     *预约退款保证金
     */
    public void TuikuanBaozJin(final PoolCarBean data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.pool_tv54));
        builder.setTitle(getString(R.string.mine_notify_tv4));
        builder.setPositiveButton(getString(R.string.mine_notify_tv5), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //请求 预约退款保证金
                ((PoolCarMenuActivity) getActivity()).fachekaAdd(data);
            }
        });
        builder.setNegativeButton(getString(R.string.mine_notify_tv6), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 按钮处理事件
     */
    public void btnwork(int type, PoolCarBean pcb) {
        // A missing view, activity or bean makes the call do nothing.
        if(getView() == null || getActivity() == null||pcb==null)return;
        // Trace: chestyle 3, style 3 and chekanum 2 with type 1 gives the refund confirmation, and
        // any other type opens details. Chekanum 0 shows the join dialog whatever the type.
        // Chestyle 3 with another style and type 1 starts payment, and any other chestyle goes
        // straight to details.
        if (pcb.getChestyle() == 3) {//超值
            if (pcb.getStyle() == 3) {//开始发车
                if (pcb.getChekanum() > 0) {
                    if (type == 1) {//退款
                        TuikuanBaozJin(pcb);
                    } else {
                        starNewDetails(pcb);
                    }
                } else { //没座位
                    // Built once and reused, so repeated taps reuse one dialog instance.
                    if (dialogPoolCarJoin == null) {
                        dialogPoolCarJoin = new DialogPoolCarJoin(getContext());
                    }
                    dialogPoolCarJoin.show();
                }
            } else {
                if (type == 1) {
                    ((PoolCarMenuActivity)getActivity()).setSpesaPay(pcb);
                } else {//详情
                    starNewDetails(pcb);
                }
            }
        } else {
            starNewDetails(pcb);
        }
    }

    /**
     * 跳詳情，还是退出
     */
    public void starNewDetails(PoolCarBean pcb) {
        // Choosing the car this screen was opened for finishes the activity instead of launching
        // anything.
        if (getPcb() != null && getPcb().getId().equals(pcb.getId())) {
            //关闭本页面
            getActivity().finish();
        } else {
            //退出超值奖池页面
            RxBus.getDefault().post(new EventBusEntity<>().
                    setMsg("EVENT_POOL_SEAT_CLOSE"));

            // A style above 0 opens the premium screen with mode 1 and this bean; otherwise the
            // free screen opens with 0.
            if (pcb.getStyle() > 0) {//超值奖池
                PoolSpesaDetailsActivity.luanchActivity(getContext(),
                        1, pcb);
            } else {//免费奖池
                PoolCarFreeDetailsActivity.luanchActivity(getContext(), 0);
            }
        }
    }
}
