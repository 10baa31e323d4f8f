/*
 * Shows the user's car list for request style 1 and keeps it current. The presenter reloads
 * silently, with type 0, on first load, on each resume, and whenever EVENT_POOL_CAR_LIST_REFULSH
 * arrives on RxBus. Pull-to-refresh goes through the presenter with type 1.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.menu;

import android.view.ViewGroup;

import com.pelronex.frame.base.fragment.BeamListFragment;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.PoolCarBean;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(SpesaCarListFragmnetPresenter.class)
public class SpesaCarListFragment extends BeamListFragment<SpesaCarListFragmnetPresenter, PoolCarBean> {

    /**
     * The car this screen was opened for, set by the caller through the chainable setPcb. The
     * presenter compares row ids with it to decide whether a tap only closes the activity.
     */
    private PoolCarBean pcb;

    public PoolCarBean getPcb() {
        return pcb;
    }

    public SpesaCarListFragment setPcb(PoolCarBean pcb) {
        this.pcb = pcb;
        return this;
    }

    @Override
    public void initView() {
        super.initView();
        // The subscription is kept so onDestroy can drop it; otherwise the handler would keep
        // calling the presenter of a destroyed fragment.
        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity eventBusEntity) {

                        if (eventBusEntity.getMsg().equals("EVENT_POOL_CAR_LIST_REFULSH")) {
                            getPresenter().requestData(0);
                        }
                    }
                });
    }

    Subscription subscribe;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscribe != null && !subscribe.isUnsubscribed())
            subscribe.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads without error toasts on every resume, for example after a return from a details
        // screen.
        getPresenter().requestData(0);
    }

    @Override
    public void initData() {
        super.initData();
        getPresenter().requestData(0);

    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new SpesaCarListViewHolder(this, parent);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    protected ListConfig getConfig() {
        // Pull-to-refresh is on and load-more is off, so the list shows exactly what one request
        // returns.
        ListConfig config = super.getConfig();
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setContainerProgressRes(R.layout.view_beam_list_con_progress_zi);
        config.setLoadmoreAble(false);
        return config;
    }
}
