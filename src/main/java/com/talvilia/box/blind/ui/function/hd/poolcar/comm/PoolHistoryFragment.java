/*
 * Shows a horizontal list of seat history entries whose data arrives over RxBus rather than from a
 * load call. onCreate subscribes for EVENT_POOL_SEAT_HIS messages, initView builds the adapter,
 * and onDestroy ends the subscription. Messages received before initView builds the adapter are
 * dropped, because the adapter is still null. setType must be called before the view is built,
 * since initView reads it to pick the background.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.comm;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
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
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.Objects;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(PoolHistoryFragmentPresenter.class)
public class PoolHistoryFragment extends BeamFragment<PoolHistoryFragmentPresenter> implements View.OnClickListener {

    private RecyclerView pool_free_seat_rv;
    SeatFreeHisAdapter seatFreeHisAdapter;

    /**
     * Held so onDestroy can end the bus subscription started in onCreate.
     */
    Subscription subscribe;

    private int type;

    public int getType() {
        return type;
    }

    /**
     * Returns this so it can be chained onto the constructor, for example new
     * PoolHistoryFragment().setType(1).
     */
    public PoolHistoryFragment setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_pool_seat_his;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the bus from calling into a destroyed fragment whose adapter and
        // list are gone.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //接收消息
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity entity) {
                // Only this message is handled. Its data must be a PoolCarUserBean, whose user
                // list replaces the adapter's list before any scroll.
                if (entity.getMsg().equals("EVENT_POOL_SEAT_HIS")) {
                    if (seatFreeHisAdapter != null && entity.getData() != null) {
                        PoolCarUserBean veh = (PoolCarUserBean) entity.getData();
                        seatFreeHisAdapter.setHorizontalDataList(veh.getUser());
                        // Scroll target. The code-1 branch offsets it by a quarter of the screen
                        // width, so on a 1080-pixel screen the found seat starts 270 pixels from
                        // the left edge.
                        int position = 0;
                        // Code 1 centers on the current user's seat, or on index 0 when the user
                        // is not found; other codes show the list from its start.
                        if (entity.getCode() == 1) {
                            // The first entry whose uid equals the logged-in user's id wins;
                            // position stays 0 when none matches.
                            for (int i = 0; i < veh.getUser().size(); i++) {
                                if (veh.getUser().get(i).getUid().equals(UserDataManager.newInstance().getUserInfo().getId())) {
                                    position = i;
                                    break;
                                }
                            }

                            ((LinearLayoutManager) Objects.requireNonNull(pool_free_seat_rv.getLayoutManager()))
                                    .scrollToPositionWithOffset(position, JUtils.getScreenWidth() / 4);
                        } else {
                            ((LinearLayoutManager) Objects.requireNonNull(pool_free_seat_rv.getLayoutManager()))
                                    .scrollToPositionWithOffset(0, 0);
                        }

                        JLog.e(position + "====" + entity.getCode());
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();

        // Type 1 uses color_zi_46 as the list container's background, and any other value uses
        // color_blue_26.
        pool_free_seat_rv = (RecyclerView) get(R.id.pool_free_seat_rv);
        get(R.id.pool_free_seat_ll).setBackground(ContextCompat.getDrawable(getContext(), getType() == 1 ? R.color.color_zi_46 : R.color.color_blue_26));

        initSeatAdapter();

    }

    @Override
    public void initData() {
        super.initData();
    }


    private void initSeatAdapter() {
        // Item taps open the entry's target only when both getid and getstyle are non-zero and the
        // fragment is still attached to an activity.
        seatFreeHisAdapter = new SeatFreeHisAdapter(getContext(), new SeatFreeHisAdapter.Listener() {
            @Override
            public void item(PoolUserBean item) {
                //开奖记录点击
                if (getActivity() != null && item.getGetid() != 0 && item.getGetstyle() != 0) {
                    LhjUtlis.tiaozhuan(getActivity(), item.getGetid(), item.getGetstyle());
                }
            }
        });
        pool_free_seat_rv.setHasFixedSize(true);
        // Keeps the list out of nested scrolling with its parent views.
        pool_free_seat_rv.setNestedScrollingEnabled(false);
        // Must stay a LinearLayoutManager, because the bus handler casts getLayoutManager to one
        // before scrolling.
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
        v.getId();
    }
}
