/*
 * List fragment for the free pool cars: FreeCarListFragmnetPresenter loads the rows and
 * FreeCarListViewHolder draws each one. It asks the presenter for data in initData, on every
 * onResume, and whenever EVENT_POOL_CAR_LIST_REFULSH arrives on the RxBus. If a request is already
 * running, the presenter drops the new one. The bus subscription made in initView is released in
 * onDestroy.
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

@RequiresPresenter(FreeCarListFragmnetPresenter.class)
public class FreeCarListFragment extends BeamListFragment<FreeCarListFragmnetPresenter, PoolCarBean> {
    /**
     * When set, the presenter compares clicked rows against this car's id, and a match finishes
     * the activity instead of opening a screen.
     */
    private PoolCarBean pcb;//预跳转大奖

    public PoolCarBean getPcb() {
        return pcb;
    }

    /**
     * Returns this so it can be chained right after construction.
     */
    public FreeCarListFragment setPcb(PoolCarBean pcb) {
        this.pcb = pcb;
        return this;
    }

    Subscription subscribe;
    @Override
    public void initView() {
        super.initView();
        subscribe = RxBus.getDefault()
                .take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity eventBusEntity) {
                        // Every other bus message is ignored here; the equals call expects each
                        // posted event to carry a message.
                        if (eventBusEntity.getMsg().equals("EVENT_POOL_CAR_LIST_REFULSH")) {
                            // Type 0 marks an automatic load, so the presenter does not toast a
                            // server error code.
                            getPresenter().requestData(0);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from reaching a destroyed fragment and its presenter.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }
    @Override
    public void initData() {
        super.initData();
        getPresenter().requestData(0);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new FreeCarListViewHolder(this, parent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs alongside initData on first display, the second call usually hits the
        // presenter's in-flight flag and returns at once.
        getPresenter().requestData(0);
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig config = super.getConfig();
        // Pull-to-refresh is on and load-more is off, because the whole list arrives in one
        // response.
        config.setRefreshAble(true);
        config.setNoMoreAble(false);
        config.setContainerProgressRes(R.layout.view_beam_list_con_progress_zi);
        config.setLoadmoreAble(false);
        return config;
    }

}
