/*
 * Shows the seats of one pool ride as a five-column grid and lets the user join the ride or share
 * it. Seat data arrives over RxBus as an EVENT_POOL_SEAT event that carries the ride and its
 * riders. setData rebuilds a header plus one empty seat per player slot, hands the riders to
 * SeatFreeAdapter, and shows the share button when that adapter's haveMe flag is set. Joining goes
 * through PoolSeatFragmentPresenter.addPoolCar, and initData fetches the share title and invite
 * code that the share dialog later reads from the application's share bean. The bus subscription
 * made in onCreate is released in onDestroy.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.frame.base.fragment.BeamFragment;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.dialog.DialogShare;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.PoolCarBean;
import com.talvilia.box.blind.ui.model.PoolCarUserBean;
import com.talvilia.box.blind.ui.model.PoolUserBean;
import com.talvilia.box.blind.wxpay.WeChatPayForUtil;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(PoolSeatFragmentPresenter.class)
public class PoolSeatFragment extends BeamFragment<PoolSeatFragmentPresenter> implements View.OnClickListener {
    private RecyclerView pool_free_seat_rv;
    private TextView pool_free_train_size,pool_free_train_size_all;
    public View car_pool_free_share;
    SeatFreeAdapter seatFreeAdapter;
    /**
     * Holds the last ride received from the bus; it is null until the first EVENT_POOL_SEAT
     * arrives, and the join button does nothing while it is null.
     */
    PoolCarBean data;

    /**
     * Kept so that onDestroy can unsubscribe; otherwise the bus would keep calling into a
     * destroyed fragment.
     */
    Subscription subscribe;
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscribe != null) {
            if (!subscribe.isUnsubscribed()) {
                subscribe.unsubscribe();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity data) {
                // EVENT_POOL_SEAT expects getData to be a PoolCarBean and getData2 a
                // PoolCarUserBean; any other type throws ClassCastException at the cast.
                if (data.getMsg().equals("EVENT_POOL_SEAT")) {
                    setData("",(PoolCarBean) data.getData(), (PoolCarUserBean) data.getData2());
                }
                // A SHARE_WX event closes an open share dialog only when its first payload matches
                // the wx_share_tv1 string and its second payload equals "webpage8".
                if (data.getMsg().equals("SHARE_WX")&&data.getData()!=null&&data.getData2()!=null){
                    if (data.getData().toString().equals(getString(R.string.wx_share_tv1))&&data.getData2().equals("webpage8")) {
                        if (dialogShare != null && dialogShare.isShowing()) {
                            dialogShare.dismiss();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        pool_free_seat_rv = get(R.id.pool_free_seat_rv);
        pool_free_train_size = get(R.id.pool_free_train_size);
        pool_free_train_size_all = get(R.id.pool_free_train_size_all);
        car_pool_free_share = get(R.id.car_pool_free_share);

        initSeatAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        // Fetches the share data once, when the fragment's data is set up; if the request fails,
        // the share dialog uses its default title.
        getPresenter().getAgentUserCode();
    }

    private void initSeatAdapter() {
        seatFreeAdapter = new SeatFreeAdapter(getContext());
        pool_free_seat_rv.setHasFixedSize(true);
        pool_free_seat_rv.setNestedScrollingEnabled(false);
        // Position 0 spans all five columns as a header row and every other item takes one cell,
        // so seats wrap five to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        pool_free_seat_rv.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return i == 0 ? 5:1;
            }
        });
        pool_free_seat_rv.setAdapter(seatFreeAdapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_pool_seat;
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this,R.id.car_pool_free_share,R.id.car_pool_free_add_pool);
    }

    public void setData(String code, PoolCarBean dataPool, PoolCarUserBean data) {
        // With no ride the view is left as it was.
        if (dataPool==null)return;
        this.data = dataPool;
        // A ride with playernum 4 rebuilds the list as 5 items: the plain header bean at index 0
        // and four beans marked _kong. With 0 or fewer the previous list stays.
        if (dataPool.getPlayernum() > 0) {
            seatFreeAdapter.data.clear();
            seatFreeAdapter.data.add(new PoolUserBean());
            for (int i = 0; i < dataPool.getPlayernum(); i++) {
                seatFreeAdapter.data.add(new PoolUserBean().set_kong(true));
            }
            seatFreeAdapter.notifyDataSetChanged();
        }
        // The total is shown even when the event carried no rider data.
        pool_free_train_size_all.setText("/"+dataPool.getPlayernum());
        if (data==null)return;
        // getUser must not be null here; its size is shown as the rider count against the total.
        pool_free_train_size.setText(""+data.getUser().size());
        seatFreeAdapter.setHorizontalDataList(data.getUser());

        // haveMe is read after setHorizontalDataList, so it reflects the riders just supplied.
        car_pool_free_share.setVisibility(seatFreeAdapter.haveMe?View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.car_pool_free_share:
                shareDialog();
                break;
            case R.id.car_pool_free_add_pool:
                // Ignores clicks made before any ride has been received.
                if (this.data==null)return;
                getPresenter().addPoolCar(this.data);
                break;
        }
    }
    WeChatPayForUtil weChatPayForUtil;
    public void initWcpfu(){
        // Created on the first share and reused afterwards.
        if (weChatPayForUtil == null) {
            weChatPayForUtil = new WeChatPayForUtil(getContext());
        }
    }

    DialogShare dialogShare;
    public void shareDialog(){
        // The dialog and its listener are built once and reused; the title text is set again on
        // every show.
        if (dialogShare == null) {
            dialogShare = new DialogShare(getContext(), new DialogShare.DialogShareListener() {
                @Override
                public void wxSceneTimeline(int url) {
                    initWcpfu();
                    String title = BaseApplication.getInstance().getShareBean().get_pool_car_free_title();
                    // The title falls back to share_pool_title when the stored one is empty. The
                    // description is the user's nickname in 【】 brackets followed by share_desc.
                    // The two callbacks differ only in the last argument: 1 here and 0 in
                    // WXSceneSession.
                    weChatPayForUtil.share(url, BaseApplication.getInstance().share_url_pool_car(""), TextUtils.isEmpty(title) ?
                            getString(R.string.share_pool_title) : title, "【"+UserDataManager.newInstance().getUserInfo().getNickname()+"】"+getString(R.string.share_desc), 1);
                }

                @Override
                public void WXSceneSession(int url) {
                    initWcpfu();
                    String title = BaseApplication.getInstance().getShareBean().get_pool_car_free_title();
                    weChatPayForUtil.share(url, BaseApplication.getInstance().share_url_pool_car(""), TextUtils.isEmpty(title) ?
                            getString(R.string.share_pool_title) : title, "【"+UserDataManager.newInstance().getUserInfo().getNickname()+"】"+getString(R.string.share_desc), 0);
                }
            },true,8);
        }
        dialogShare.dialog_share_title.setText(getString(R.string.share_tv3));
        dialogShare.show();
    }
}
