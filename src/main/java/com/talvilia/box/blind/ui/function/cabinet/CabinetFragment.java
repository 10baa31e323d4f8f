/*
 * Shows the signed-in user's blind-box cabinet as a refreshable, paged list with a score header, a
 * two-way sort toggle, and a bottom bar that counts checked items and sums their value. The
 * fragment owns the selection state (num, price, flag_all_choice). CabinetFragmentPresenter
 * fetches the pages, and each CabinetViewHolder flips its item's flag and reports back through
 * jisuan. Every reload goes through the presenter's requestData, which calls clear first so the
 * totals restart at zero before new rows arrive. Checked items are gathered from the adapter and
 * passed to either an exchange confirmation screen or an order confirmation screen.
 */
package com.talvilia.box.blind.ui.function.cabinet;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.fragment.BeamListFragment;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.function.integral.OrderConfirmActivity;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(CabinetFragmentPresenter.class)
public class CabinetFragment extends BeamListFragment<CabinetFragmentPresenter, CabinetBean>
        implements View.OnClickListener {

    /**
     * Score shown in the header. It is filled from UserDataManager in initData and on user-info
     * events, and set to "0" on logout.
     */
    TextView cabinet_my_score;
    /**
     * Kept so that onDestroy can unsubscribe from RxBus.
     */
    Subscription subscribe;
    RelativeLayout cabinet_choice_top_rl;
    TextView cabinet_mh_num;
    TextView cabinet_px_type;
    TextView cabinet_px_type2;

    /**
     * Sort mode sent to the server as sorttype. It is 0 for cabinet_px_type and 1 for
     * cabinet_px_type2, and starts at the int default of 0.
     */
    int cabinet_type;
    RelativeLayout cabinet_choice_bottom_rl;
    ImageView cabinet_choice_iv;
    TextView cabinet_choice_bottom_num;
    TextView cabinet_choice_bottom_price;
    TextView cabinet_choice_zhihuan;
    TextView cabinet_choice_fahuo;
    /**
     * Set once select-all has checked every row, so the next tap on the same control unchecks them
     * all. clear resets it.
     */
    boolean flag_all_choice;
    /**
     * Number of checked rows. It is kept in step by jisuan, by the select-all branch of onClick
     * and by clear, and the exchange and ship buttons do nothing while it is 0.
     */
    int num;
    /**
     * Sum of getOldscore over checked rows. It is shown only after formatting with
     * CurrencyUtil.changeFL2YDouble4.
     */
    long price;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens to app-wide events from onCreate until onDestroy. Each matching message reloads
        // the first page through requestData(0), and a flag of 0 suppresses error toasts.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusEntity) {
                if (eventBusEntity.getMsg().equals("EVENT_MINE_USER_INFO")) {
                    cabinet_my_score.setText("" + UserDataManager.newInstance().getUserInfo().getScore());
                    // A user-info event always refreshes the score, but reloads the list only when
                    // isEqual_uid is false.
                    if (!eventBusEntity.isEqual_uid()) {
                        getPresenter().requestData(0);
                    }
                }
                if (eventBusEntity.getMsg().equals("EVENT_GENGXIN_CABINET")) {
                    getPresenter().requestData(0);
                }
                if (eventBusEntity.getMsg().equals("EVENT_LOGOUT")) {
                    // After logout, requestData sees the logged-out status and shows an empty list
                    // with both bars hidden.
                    cabinet_my_score.setText("0");
                    getPresenter().requestData(0);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_cabinet;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new CabinetViewHolder(this, parent);
    }

    @Override
    public void initView() {
        super.initView();
        ((LinearLayout) get(R.id.cabinet_top_ll)).setPadding(0, JUtils.getStatusBarHeight(), 0, 0);
        cabinet_my_score = get(R.id.cabinet_my_score);
        cabinet_choice_top_rl = get(R.id.cabinet_choice_top_rl);
        cabinet_mh_num = get(R.id.cabinet_mh_num);
        cabinet_px_type = get(R.id.cabinet_px_type);
        cabinet_px_type2 = get(R.id.cabinet_px_type2);
        cabinet_choice_bottom_rl = get(R.id.cabinet_choice_bottom_rl);

        cabinet_choice_iv = get(R.id.cabinet_choice_iv);
        cabinet_choice_bottom_num = get(R.id.cabinet_choice_bottom_num);
        cabinet_choice_bottom_price = get(R.id.cabinet_choice_bottom_price);
        cabinet_choice_zhihuan = get(R.id.cabinet_choice_zhihuan);
        cabinet_choice_fahuo = get(R.id.cabinet_choice_fahuo);
    }

    @Override
    protected ListConfig getConfig() {
        // Turns on pull-to-refresh and load-more, using view_empty_more as the load-more footer.
        ListConfig listConfig = super.getConfig();
        listConfig.setLoadMoreRes(R.layout.view_empty_more);
        listConfig.setRefreshAble(true);
        listConfig.setNoMoreAble(false);
        listConfig.setLoadmoreAble(true);
        return listConfig;
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, new int[]{R.id.cabinet_px_type, R.id.cabinet_px_type2, R.id.cabinet_choice_ll,
                R.id.cabinet_choice_zhihuan, R.id.cabinet_choice_fahuo});
    }

    /**
     * Gives the active sort label color_black_33 and the other color_black_33_33, then reloads
     * from the first page because the order has changed. initData also calls it to do the first
     * load.
     */
    public void change_cabinet_type() {
        cabinet_px_type.setTextColor(ContextCompat.getColor(getContext(),
                (cabinet_type == 0 ? R.color.color_black_33 : R.color.color_black_33_33)));
        cabinet_px_type2.setTextColor(ContextCompat.getColor(getContext(),
                (cabinet_type == 1 ? R.color.color_black_33 : R.color.color_black_33_33)));
        getPresenter().requestData(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cabinet_px_type:
                // Reloads only when the mode actually changes, so tapping the label that is
                // already active does nothing.
                if (cabinet_type != 0) {
                    cabinet_type = 0;
                    change_cabinet_type();
                }
                break;
            case R.id.cabinet_px_type2:
                if (cabinet_type != 1) {
                    cabinet_type = 1;
                    change_cabinet_type();
                }
                break;
            case R.id.cabinet_choice_ll:
                // Select-all toggle. It is ignored while the list is empty.
                List<CabinetBean> data = getPresenter().getAdapter().getAllData();
                if (data.size() > 0) {
                    if (!flag_all_choice) {
                        // clear zeroes the totals first, so the loop rebuilds them from scratch
                        // instead of adding to rows already checked one by one. For example, rows
                        // with oldscore 100, 200 and 300 give num 3 and price 600, whatever was
                        // checked before.
                        clear();
                        for (CabinetBean cabinetBean : data) {
                            cabinetBean.set_flag(true);
                            num++;
                            price += cabinetBean.getOldscore();
                        }
                        cabinet_choice_bottom_num.setText(num + "");
                        cabinet_choice_bottom_price.setText(String.format(getString(R.string.home_box_tv12),
                                CurrencyUtil.changeFL2YDouble4(price) + ""));
                        flag_all_choice = true;
                        cabinet_choice_iv.setImageResource(R.mipmap.ic_choice_red);
                    } else {
                        // Unchecks every row. clear then zeroes the totals and greys the
                        // select-all icon.
                        for (CabinetBean cabinetBean : data) {
                            cabinetBean.set_flag(false);
                        }
                        flag_all_choice = false;
                        clear();
                    }
                    // Rebinds all rows so each check icon shows its new flag.
                    getPresenter().getAdapter().notifyDataSetChanged();
                }
                break;
            case R.id.cabinet_choice_zhihuan:
                // Exchange path: collects the checked rows. If any row's order type makes
                // LhjUtlis.zhihuan true, it shows an error toast and stays on this screen.
                if (num > 0) {
                    List<CabinetBean> data1 = getPresenter().getAdapter().getAllData();
                    ArrayList<CabinetBean> data2 = new ArrayList<>();
                    boolean goods_flag = false;
                    for (int i = 0; i < data1.size(); i++) {
                        if (data1.get(i).is_flag()) {
                            if (LhjUtlis.zhihuan(data1.get(i).getOrdertype())){
                                goods_flag = true;
                            }
                            data2.add(data1.get(i));
                        }
                    }
                    if (goods_flag){
                        JUtils.ToastError(345);
                        return;
                    }
                    ZhihuanConfirmActivity.luanchActivity(getContext(), 0, data2);
                }
                break;
            case R.id.cabinet_choice_fahuo:
                // Ship path: passes the checked rows along with whether at least one of them makes
                // LhjUtlis.flagsign true. Once that is true, later rows are not tested.
                if (num > 0) {
                    List<CabinetBean> data1 = getPresenter().getAdapter().getAllData();
                    ArrayList<CabinetBean> data2 = new ArrayList<>();
                    boolean goods_flag = false;
                    for (int i = 0; i < data1.size(); i++) {
                        if (data1.get(i).is_flag()) {
                            data2.add(data1.get(i));
                            if (!goods_flag) {
                                goods_flag = LhjUtlis.flagsign(data1.get(i).getOrdertype());
                            }
                        }
                    }
                    OrderConfirmActivity.luanchActivity(getContext(), 2, data2, goods_flag);
                }
                break;
        }
    }

    // Updates the selected count and total after an item was toggled
    public void jisuan(CabinetBean cabinetBean) {
        // CabinetViewHolder flips the flag before calling this method, so a true flag means the
        // row was just checked. For example, num 2 and price 500 become 1 and 300 when a row with
        // oldscore 200 is unchecked.
        if (cabinetBean.is_flag()) {
            num++;
            price += cabinetBean.getOldscore();
        } else {
            num--;
            price -= cabinetBean.getOldscore();
        }
        cabinet_choice_bottom_num.setText(num + "");
        cabinet_choice_bottom_price.setText(String.format(getString(R.string.home_box_tv12),
                CurrencyUtil.changeFL2YDouble4(price) + ""));
        // Rebinds the rows so the tapped row's icon shows its new state.
        getPresenter().getAdapter().notifyDataSetChanged();
    }

    /**
     * Zeroes the count, the total and the select-all state, and repaints the bottom bar.
     * requestData calls it before every load, so totals from the old list never carry over.
     */
    public void clear() {
        num = 0;
        price = 0;
        flag_all_choice = false;
        cabinet_choice_iv.setImageResource(R.mipmap.ic_choice_hui2);
        cabinet_choice_bottom_num.setText(num + "");
        cabinet_choice_bottom_price.setText(String.format(getString(R.string.home_box_tv12),
                CurrencyUtil.changeFL2YDouble4(price) + ""));
    }

    @Override
    public void initData() {
        super.initData();
        // Shows the stored score, then loads the list with the current sort mode through
        // change_cabinet_type.
        cabinet_my_score.setText("" + UserDataManager.newInstance().getUserInfo().getScore());
        change_cabinet_type();
    }
}
