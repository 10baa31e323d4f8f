/*
 * Shows the seats of a previous pool car in a horizontal list and scrolls to the current user's
 * seat when they were on it. In onCreate it subscribes to RxBus for EVENT_POOL_SEAT_HIS events,
 * which the details presenter's history query posts with a PoolCarUserBean and a membership code.
 * The subscription is released in onDestroy. The adapter and layout manager are created in
 * initView, and events that arrive before then are dropped by the null check.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.frame.base.fragment.BeamFragment;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.PoolCarUserBean;
import com.talvilia.box.blind.ui.model.PoolUserBean;
import com.talvilia.box.blind.ui.utils.JUtils;

import java.util.Objects;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(PoolHistoryFragmentPresenter.class)
public class PoolHistoryFragment extends BeamFragment<PoolHistoryFragmentPresenter> implements View.OnClickListener {
    private RecyclerView pool_free_seat_rv;
    SeatFreeHisAdapter seatFreeHisAdapter;
    /**
     * Kept so onDestroy can release the RxBus subscription made in onCreate; otherwise the
     * listener would outlive the fragment.
     */
    Subscription subscribe;

    public PoolHistoryFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscribe != null && (!subscribe.isUnsubscribed())) {
            subscribe.unsubscribe();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every EventBusEntity on the bus reaches this callback, so the message string is checked
        // first to filter for the history event.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_POOL_SEAT_HIS")) {
                    // Skips events before initView has built the adapter, and events without seat
                    // data.
                    if (seatFreeHisAdapter != null && eventBusEntity.getData() != null) {
                        PoolCarUserBean data = (PoolCarUserBean) eventBusEntity.getData();
                        seatFreeHisAdapter.setHorizontalDataList(data.getUser());
                        int offect = 0;

                        // code 1: the current user was on this car, scroll to their seat
                        if (eventBusEntity.getCode() == 1) {
                            // Finds the first seat whose uid equals the current user's id. If no
                            // seat matches, offect stays 0 and the list scrolls to the first seat.
                            for (int i = 0; i < data.getUser().size(); i++) {
                                if (((PoolUserBean) data.getUser().get(i)).getUid().equals(UserDataManager.newInstance().getUserInfo().getId())) {
                                    offect = i;
                                    break;
                                }
                            }
                            LinearLayoutManager layoutManager = (LinearLayoutManager) Objects.requireNonNull(pool_free_seat_rv.getLayoutManager());
                            // Places the user's seat a quarter of the screen width from the start
                            // edge; on a 1080-pixel-wide screen that is 270 pixels.
                            layoutManager.scrollToPositionWithOffset(offect, JUtils.getScreenWidth() / 4);
                        } else {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) Objects.requireNonNull(pool_free_seat_rv.getLayoutManager());
                            // The list is shown from its start when the user was not on this car.
                            layoutManager.scrollToPositionWithOffset(0, 0);
                        }

                        JLog.e(offect + "====" + eventBusEntity.getCode());
                    }
                }

            }
        });

    }

    @Override
    public void initView() {
        super.initView();
        pool_free_seat_rv = get(R.id.pool_free_seat_rv);
        initSeatAdapter();
    }

    @Override
    public void initData() {
        super.initData();

    }

    private void initSeatAdapter() {
        seatFreeHisAdapter = new SeatFreeHisAdapter(getContext());
        // Fixed size and disabled nested scrolling fit a horizontal strip inside a scrolling
        // parent; setting the layout manager here is what the casts in the event handler rely on.
        pool_free_seat_rv.setHasFixedSize(true);
        pool_free_seat_rv.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        pool_free_seat_rv.setLayoutManager(linearLayoutManager);
        pool_free_seat_rv.setAdapter(seatFreeHisAdapter);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_pool_seat_his;
    }
}
