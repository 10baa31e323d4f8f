/*
 * Builds and binds the header of the integral list: a search entry, two auto-playing banners, a
 * three-column hot grid, a two-column item grid, and a sort panel with three sort options and a
 * horizontal category menu. onBindView looks up the views and creates each child adapter and its
 * listeners only while that adapter is still null. On every bind it then copies hotIntegralBeans,
 * integralBeans and integral_px into the adapters, restarts the banners and repaints the sort
 * state. Sort, category and item taps go through fragment.getPresenter(), and fragment.paixutype
 * is the shared selected-sort index that the tap handlers read and changePaixuDis writes.
 */
package com.talvilia.box.blind.ui.function.integral;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kymjs.rxvolley.rx.RxBus;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.listener.OnBannerClickListener;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.function.common.BannerCustomViewHolder3;
import com.talvilia.box.blind.ui.function.integral.search.IntegralSearchActivity;
import com.talvilia.box.blind.ui.function.login.LoginMenuActivity;
import com.talvilia.box.blind.ui.model.AdvIntegralBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.model.PaixuEntity;

import java.util.ArrayList;
import java.util.List;

public class IntegralHeaderAdapter implements RecyclerArrayAdapter.ItemView {
    /**
     * Taken from fragment.getContext() in the constructor, which returns null when the fragment is
     * not attached, so the header should be built while it is attached.
     */
    Context context;
    IntegralFragment fragment;
    IntegralHotAdapter integralHotAdapter;
    RecyclerView view_integral_hot_rv;
    /**
     * The three public lists are held by reference from the constructor; a caller updates them and
     * rebinds the header to show the change, since onBindView copies them into the child adapters
     * each time.
     */
    public List<IntegralBean> hotIntegralBeans;

    IntegralAdapter integralAdapter;
    RecyclerView view_integral_rv;
    public List<IntegralBean> integralBeans;

    TextView view_integral_paixu_tv;
    RecyclerView view_integral_paixu_rv;
    IntegralMenuAdapter paixuAdapter;
    public List<PaixuEntity> integral_px;
    LinearLayout view_integral_paixu_ll;
    TextView view_integral_paixu_tv1;
    TextView view_integral_paixu_tv2;
    TextView view_integral_paixu_tv3;
    TextView view_integral_search;
    Banner view_integral_banner_1;
    Banner view_integral_banner_2;
    /**
     * Page lists for the two banners, passed to setPages in initBanner; the banner click handlers
     * cast their entries to AdvIntegralBean, so they must hold only that type.
     */
    List<AdvIntegralBean> url1 = new ArrayList<>();
    List<AdvIntegralBean> url2 = new ArrayList<>();

    public IntegralHeaderAdapter(IntegralFragment fragment, List<IntegralBean> hotIntegralBeans, List<IntegralBean> integralBeans, List<PaixuEntity> integral_px) {
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.hotIntegralBeans = hotIntegralBeans;
        this.integralBeans = integralBeans;
        this.integral_px = integral_px;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_integral_hot, parent, false);
    }

    @Override
    public void onBindView(View headerView) {
        view_integral_search = headerView.findViewById(R.id.view_integral_search);
        view_integral_banner_1 = headerView.findViewById(R.id.view_integral_banner_1);
        view_integral_banner_2 = headerView.findViewById(R.id.view_integral_banner_2);
        view_integral_hot_rv = headerView.findViewById(R.id.view_integral_hot_rv);
        view_integral_rv = headerView.findViewById(R.id.view_integral_rv);
        view_integral_paixu_tv = headerView.findViewById(R.id.view_integral_paixu_tv);
        view_integral_paixu_rv = headerView.findViewById(R.id.view_integral_paixu_rv);
        view_integral_paixu_ll = headerView.findViewById(R.id.view_integral_paixu_ll);
        view_integral_paixu_tv1 = headerView.findViewById(R.id.view_integral_paixu_tv1);
        view_integral_paixu_tv2 = headerView.findViewById(R.id.view_integral_paixu_tv2);
        view_integral_paixu_tv3 = headerView.findViewById(R.id.view_integral_paixu_tv3);
        // This block, including the sort and search click listeners, runs only while
        // integralHotAdapter is null, so on later binds the listeners attached on the first bind
        // stay in place.
        if (integralHotAdapter == null) {
            integralHotAdapter = new IntegralHotAdapter(context, new IntegralHotAdapter.IntegralHotListener() {
                @Override
                public void hotDetails(IntegralBean data) {
                    integralDetails(data);
                }
            });

            view_integral_hot_rv.setLayoutManager(new GridLayoutManager(context, 3));
            view_integral_hot_rv.setHasFixedSize(true);
            view_integral_hot_rv.setNestedScrollingEnabled(false);
            view_integral_hot_rv.setAdapter(integralHotAdapter);

            view_integral_paixu_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the sort dropdown open or shut; changePaixuDis hides it again on
                    // every bind.
                    view_integral_paixu_ll.setVisibility(view_integral_paixu_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            view_integral_paixu_tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each sort option skips the request when its index already sits in
                    // fragment.paixutype, and otherwise calls requestData with the fixed first
                    // argument 1, its own index 0, 1 or 2, and the current goodstype. paixutype
                    // changes only in changePaixuDis, which runs on bind.
                    if (fragment.paixutype == 0) {
                        return;
                    }
                    fragment.getPresenter().requestData(1, 0, fragment.goodstype);
                }
            });
            view_integral_paixu_tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment.paixutype == 1) {
                        return;
                    }
                    fragment.getPresenter().requestData(1, 1, fragment.goodstype);
                }
            });
            view_integral_paixu_tv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment.paixutype == 2) {
                        return;
                    }
                    fragment.getPresenter().requestData(1, 2, fragment.goodstype);
                }
            });
            view_integral_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the search screen with argument 0; it is wired inside the first-bind
                    // block together with the sort listeners.
                    IntegralSearchActivity.luanchActivity(context, 0);
                }
            });
        }
        if (integralAdapter == null) {
            // Taps from both grids end in integralDetails; the position that IntegralAdapter
            // reports is dropped here.
            integralAdapter = new IntegralAdapter(context, new IntegralAdapter.IntegralListener() {
                @Override
                public void integralDetails(IntegralBean data, int position) {
                    IntegralHeaderAdapter.this.integralDetails(data);
                }
            });
            // Two columns here against three for the hot grid; nested scrolling is turned off in
            // each grid so it does not take part in nested scrolling with the outer list.
            view_integral_rv.setLayoutManager(new GridLayoutManager(context, 2));
            view_integral_rv.setHasFixedSize(true);
            view_integral_rv.setNestedScrollingEnabled(false);
            view_integral_rv.setAdapter(integralAdapter);
        }

        if (paixuAdapter == null) {
            paixuAdapter = new IntegralMenuAdapter(context, new IntegralMenuAdapter.IntegralMenuListener() {
                @Override
                public void integralMenu(PaixuEntity data) {
                    // A flagged entry is the current category, so tapping it does nothing; any
                    // other entry requests data with the current paixutype and the entry's id in
                    // the slot that the sort buttons fill with goodstype.
                    if (data.is_flag()) {
                        return;
                    }
                    fragment.getPresenter().requestData(1, fragment.paixutype, data.getId());
                }
            });
            view_integral_paixu_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            view_integral_paixu_rv.setHasFixedSize(true);
            view_integral_paixu_rv.setNestedScrollingEnabled(false);
            view_integral_paixu_rv.setAdapter(paixuAdapter);
        }

        // Runs on every bind after the adapters exist; because setHorizontalDataList copies the
        // lists, the grids and menu do not see later edits to these fields until the next bind.
        integralHotAdapter.setHorizontalDataList(hotIntegralBeans);
        integralAdapter.setHorizontalDataList(integralBeans);
        paixuAdapter.setHorizontalDataList(integral_px);
        initBanner();
        // Repaints from the stored index and writes it back: for example, paixutype 2 colours the
        // third option red and sets integral_tv12 as the toggle label.
        changePaixuDis(fragment.paixutype);
    }

    //初始化轮播图
    public void initBanner() {
        // Called on each bind, so both banners are set up and started again every time; the first
        // turns every 2000 ms and the second every 3000 ms, and each click hands its page entry
        // and a banner number, 1 or 2, to bannerAdv.
        view_integral_banner_1.setAutoPlay(true)
                .setLoop(true)
                .setDelayTime(2000)
                .setBannerAnimation(Transformer.Default)
                .setPages(url1, new BannerCustomViewHolder3(1))
                .setBannerStyle(0)
                .setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void onBannerClick(List list, int position) {
                        bannerAdv((AdvIntegralBean) list.get(position), 1);
                    }
                });
        view_integral_banner_1.start();
        view_integral_banner_2.setAutoPlay(true)
                .setLoop(true)
                .setDelayTime(3000)
                .setBannerAnimation(Transformer.Default)
                .setPages(url2, new BannerCustomViewHolder3(2))
                .setBannerStyle(0)
                .setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void onBannerClick(List data, int position) {
                        bannerAdv((AdvIntegralBean) data.get(position), 2);
                    }
                });
        view_integral_banner_2.start();
    }

    //点击轮播跳转
    public void bannerAdv(AdvIntegralBean data, int position) {
        // Routing depends on fixed jump keys; an unknown key does nothing. The position argument
        // is not used.
        if (data.getTiaozhuan().equals("details_bbh")) {
            // Each branch calls getTiaozhuan().equals, so the jump key must not be null; this key
            // calls changeMianMenu with 3, while the other keys post RxBus events for other
            // screens to handle.
            BaseApplication.getInstance().changeMianMenu(context, 3);
        } else if (data.getTiaozhuan().equals("home_menu_3")) {
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MAIN_HOME"));
        } else if (data.getTiaozhuan().equals("agent_menu")) {
            // The agent entry depends on login: a logged-in user gets the EVENT_MINE_AGEMT event
            // on RxBus, and anyone else is sent to LoginMenuActivity with argument 1.
            if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MINE_AGEMT"));
            } else {
                LoginMenuActivity.luanchActivity(context, 1);
            }
        } else if (data.getTiaozhuan().equals("home_menu_box_patch")) {
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MAIN_HOME_BOX_POSITION"));
        }
    }

    //更改筛选状态
    public void changePaixuDis(int position) {
        // Only 1 and 2 have their own cases, so any other value, such as 0 or 5, takes default and
        // shows the first option as selected; the raw value is still stored in paixutype below, so
        // with 5 stored, a tap on the first option still sends a request.
        switch (position) {
            default:
                // The selected option is coloured color_red_fa and the others color_black_33, and
                // the toggle text takes the matching label.
                view_integral_paixu_tv1.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
                view_integral_paixu_tv2.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
                view_integral_paixu_tv3.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
                view_integral_paixu_tv.setText(context.getString(R.string.integral_tv10));
                break;
            case 1:
                view_integral_paixu_tv1.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
                view_integral_paixu_tv2.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
                view_integral_paixu_tv3.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
                view_integral_paixu_tv.setText(context.getString(R.string.integral_tv11));
                break;
            case 2:
                view_integral_paixu_tv1.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
                view_integral_paixu_tv2.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
                view_integral_paixu_tv3.setTextColor(ContextCompat.getColor(context, R.color.color_red_fa));
                view_integral_paixu_tv.setText(context.getString(R.string.integral_tv12));
                break;
        }
        // Storing the index here is what lets the sort tap handlers skip a repeated choice; the
        // dropdown is then hidden.
        fragment.paixutype = position;
        view_integral_paixu_ll.setVisibility(View.GONE);
    }


    //商品详情
    public void integralDetails(IntegralBean data) {
        // Taps from both grids land here; loading the details is left to the fragment's presenter.
        fragment.getPresenter().requestDetails(data);
    }

}
