/*
 * Builds a screen whose collapsing header holds the user's score, a category menu, a horizontal
 * box list, a banner, a barrage and an auto-scrolling strip, above a two-column grid of
 * IntegralBean rows driven by IntegralFragmentPresenter. initView binds the views and sets the
 * grid spans. initData then fills the score, creates both menu adapters and asks the presenter to
 * refresh. initBanner and initbarrage are public and are not called from this class, so their data
 * arrives from outside. An RxBus subscription, opened in onCreate and closed in onDestroy, reacts
 * to box, user-info, logout and box-type events. Whether swipe-to-refresh may start depends on the
 * app bar state and on the scroll state of the two horizontal lists.
 */
package com.talvilia.box.blind.ui.function.integral;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelronex.frame.base.fragment.BeamListFragment;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.google.android.material.appbar.AppBarLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.listener.OnBannerClickListener;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.function.common.BannerTopViewHolder;
import com.talvilia.box.blind.ui.function.home.BuyCountAdapter;
import com.talvilia.box.blind.ui.function.home.details.BoxDetailsActivity;
import com.talvilia.box.blind.ui.function.integral.search.IntegralSearchActivity;
import com.talvilia.box.blind.ui.function.login.LoginMenuActivity;
import com.talvilia.box.blind.ui.function.mine.record.integral.IntegralRecordMenuActivity;
import com.talvilia.box.blind.ui.model.AdvIntegralBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.model.PaixuEntity;
import com.talvilia.box.blind.ui.model.PmdBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.view.AppBarStateChangeListener;
import com.talvilia.box.blind.ui.view.AutoScrollRecyclerView;
import com.talvilia.box.blind.ui.view.dm.BarrageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * getPresenter() returns the presenter type named here, and IntegralBean is the row type of the
 * grid adapter, as getAllData() shows.
 */
@RequiresPresenter(IntegralFragmentPresenter.class)
public class IntegralFragment extends BeamListFragment<IntegralFragmentPresenter, IntegralBean> implements View.OnClickListener {


    /**
     * Category menu entries; initpaixuAdapter appends to this list and hands it to paixuAdapter.
     */
    ArrayList<PaixuEntity> pe = new ArrayList<>();
    int box_pos = 0;
    int paixutype, goodstype;

    TextView view_integral_dav_tv;
    BarrageView view_integral_barrage;
    private AutoScrollRecyclerView view_integral_dav2;
    Banner view_integral_banner_1;
    RecyclerView view_integral_paixu_rv;
    RecyclerView view_integral_box_rv;

    SwipeRefreshLayout integral_srl;
    AppBarLayout app_bar_layout;
    private CoordinatorLayout main_content;

    IntegralCategoryMenuAdapter paixuAdapter;
    IntegralBoxMenuAdapter integralBoxMenuAdapter;

    TextView integral_my_score;
    BuyCountAdapter adapter;

    /**
     * Read only by the span lookup; when true, grid position 0 gets a full row and the row pattern
     * shifts by one.
     */
    boolean flag_seckill;
    /**
     * Last visible strip position the scroll listener acted on, so it does work only when that
     * position changes.
     */
    int lastpos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lives from onCreate to onDestroy and compares the message string of
        // every posted EventBusEntity in a chain of separate ifs.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity e) {
                if (e.getMsg().equals("EVENT_HOME_BOX")) {
                    getPresenter().requestBoxData();
                }
                if (e.getMsg().equals("EVENT_MINE_USER_INFO")) {
                    // Uses integral_my_score, which initView binds, so this handler needs the
                    // views to exist when such an event arrives.
                    integral_my_score.setText(UserDataManager.newInstance().getUserInfo().getScore() + "");
                }
                if (e.getMsg().equals("EVENT_LOGOUT")) {
                    integral_my_score.setText("0");
                }
                // For this message the event code is a box type. Every box of that type is removed
                // from the box menu, and after each removal every grid row whose _mhbox has that
                // type is passed with the updated box list to addIntebralBean and redrawn.
                if (e.getMsg().equals("EVENT_HOME_SANLIAN") && integralBoxMenuAdapter != null) {
                    if (integralBoxMenuAdapter.data.size() > 0) {
                        int count_index = integralBoxMenuAdapter.data.size();
                        for (int i = 0; i < count_index; i++) {
                            if (integralBoxMenuAdapter.data.get(i).getBoxtype() == e.getCode()) {
                                // The entry is removed from integralBoxMenuAdapter.data before the
                                // notification, so the loop size and index step back by one.
                                integralBoxMenuAdapter.data.remove(i);
                                // notifyItemRemoved gets i before the post-decrement. Example:
                                // size 3 with a match at index 1 leaves i at 0 and count_index at
                                // 2, so the loop's i++ revisits index 1, which now holds the
                                // former index 2.
                                integralBoxMenuAdapter.notifyItemRemoved(i--);
                                count_index--;

                                // All grid rows are scanned again after each removed box, so n
                                // matching boxes update the same rows n times.
                                List<IntegralBean> lib = getPresenter().getAdapter().getAllData();

                                if (lib.size() > 0) {
                                    JLog.e("getxinrensanlian====a");
                                    for (int j = 0; j < lib.size(); j++) {
                                        MangHeBoxBean mbkb = lib.get(j).get_mhbox();
                                        // Rows with no _mhbox are skipped.
                                        if (mbkb != null) {
                                            if (mbkb.getBoxtype() == e.getCode()) {
                                                JLog.e("getxinrensanlian====" + j);
                                                getPresenter().addIntebralBean(integralBoxMenuAdapter.data, lib.get(j));
                                                getPresenter().getAdapter().notifyItemChanged(j);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });

    }

    Subscription subscribe;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from reaching views of a destroyed fragment. The barrage
        // is then released as well.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        if (view_integral_barrage != null) {
            view_integral_barrage.onDestroy();
        }
    }

    /**
     * Returns true when the user is not logged in, after opening the login screen with argument 1.
     * Returns false, launching nothing, when the user is logged in.
     */
    public boolean getLogin() {
        if (!UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
            LoginMenuActivity.luanchActivity(getContext(), 1);
            return true;
        }
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // The grid has two columns, so a span of 2 fills a row and a span of 1 fills half of one.
        // Without flag_seckill, positions where position % 4 is 0 or 1 are full rows: 0 and 1 are
        // full, 2 and 3 share a row, and 4 and 5 are full. With flag_seckill, position 0 is full
        // and the same pattern starts at 1: 1 and 2 are full, and 3 and 4 share a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                JLog.e(position + "===getSpanSize===");
                int sz = 1;
                if (flag_seckill) {
                    if (position != 0) {
                        int wzbj = (position - 1) % 4;
                        if (wzbj == 0 || wzbj == 1) {
                            sz = 2;
                        }
                    } else {
                        sz = 2;
                    }
                } else {
                    int wzbj = (position) % 4;
                    if (wzbj == 0 || wzbj == 1) {
                        sz = 2;
                    }
                }
                return sz;

            }
        });

        getListView().getRecyclerView().setLayoutManager(gridLayoutManager);

        // Moves the title bar content below the status bar. The top padding equals the status bar
        // height and the bar's height grows by the same amount, so the content area keeps its
        // size; the bottom gets 4dp of padding.
        View titlebar_ll = get(R.id.integral_ll);
        int statusbarheigth = JUtils.getStatusBarHeight();
        titlebar_ll.setPadding(0, statusbarheigth, 0, JUtils.dip2px(4));
        ViewGroup.LayoutParams layparams = titlebar_ll.getLayoutParams();
        layparams.height += statusbarheigth;
        titlebar_ll.setLayoutParams(layparams);

        integral_my_score = get(R.id.integral_my_score);
        view_integral_dav_tv = get(R.id.view_integral_dav_tv);
        view_integral_dav2 = get(R.id.view_integral_dav2);
        view_integral_barrage = (BarrageView) get(R.id.view_integral_barrage);
        view_integral_banner_1 = get(R.id.view_integral_banner_1);
        view_integral_paixu_rv = get(R.id.view_integral_paixu_rv);
        view_integral_box_rv = (RecyclerView) get(R.id.view_integral_box_rv);
        integral_srl = (SwipeRefreshLayout) get(R.id.integral_srl);
        app_bar_layout = get(R.id.app_bar_layout);
        main_content = get(R.id.main_content);
        // A null outline provider removes the app bar's elevation shadow.
        app_bar_layout.setOutlineProvider(null);
        app_bar_layout.setExpanded(true);
        // Refresh is enabled only while the header is fully expanded, so a pull can start a
        // refresh only from the top of the page.
        app_bar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int n) {
                if (state == State.EXPANDED) {
                    //展开状态
                    integral_srl.setEnabled(true);
                } else {
                    //折叠状态
                    integral_srl.setEnabled(false);
                }
            }
        });
        // A pull runs the same presenter refresh as initData.
        integral_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().onRefresh();
            }
        });
        // Block the pull-to-refresh gesture while either horizontal list is scrolling
        integral_srl.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                // Returning true tells SwipeRefreshLayout that the child can still scroll, so it
                // will not start a refresh. That happens when either list exists with a layout
                // manager and either one reports a scroll state other than 0, the idle state.
                return (view_integral_box_rv != null && view_integral_box_rv.getLayoutManager() != null || view_integral_paixu_rv != null && view_integral_paixu_rv.getLayoutManager() != null) && (view_integral_box_rv.getScrollState() != 0 || view_integral_paixu_rv.getScrollState() != 0);
            }
        });
    }

    /**
     * Builds the fixed category menu. The entry with id 0 starts selected and the entry with id
     * 100 has its display flag set. Tapping a selected entry does nothing, while any other entry
     * opens IntegralCategoryActivity with its id. Each call appends nine more entries to pe.
     */
    public void initpaixuAdapter() {
        pe.add(new PaixuEntity().setName(getString(R.string.integral_menu_tv0)).set_flag(true).set_flag_display(false).setId(0));
        pe.add(new PaixuEntity().setName(getString(R.string.integral_menu_tv10)).set_flag(false).set_flag_display(true).setId(100));
        pe.add(new PaixuEntity().setName(getString(R.string.integral_menu_tv1)).set_flag(false).set_flag_display(false).setId(1));
        pe.add(new PaixuEntity().setName(getString(R.string.integral_menu_tv2)).set_flag(false).set_flag_display(false).setId(2));
        pe.add(new PaixuEntity().setName(getString(R.string.integral_menu_tv3)).set_flag(false).set_flag_display(false).setId(3));
        pe.add(new PaixuEntity().setName(getString(R.string.integral_menu_tv4)).set_flag(false).set_flag_display(false).setId(4));
        pe.add(new PaixuEntity().setName(getString(R.string.integral_menu_tv5)).set_flag(false).set_flag_display(false).setId(5));
        pe.add(new PaixuEntity().setName(getString(R.string.integral_menu_tv6)).set_flag(false).set_flag_display(false).setId(6));
        pe.add(new PaixuEntity().setName(getString(R.string.integral_menu_tv9)).set_flag(false).set_flag_display(false).setId(9));
        paixuAdapter = new IntegralCategoryMenuAdapter(getContext(), new IntegralCategoryMenuAdapter.IntegralMenuListener() {
            @Override
            public void integralMenu(PaixuEntity e) {
                if (e.is_flag()) {
                    return;
                }
                IntegralCategoryActivity.luanchActivity(getContext(), e.getId());

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        view_integral_paixu_rv.setLayoutManager(linearLayoutManager);
        view_integral_paixu_rv.setHasFixedSize(true);
        view_integral_paixu_rv.setNestedScrollingEnabled(false);
        view_integral_paixu_rv.setAdapter(paixuAdapter);
        paixuAdapter.setHorizontalDataList(pe);

    }

    /**
     * Creates the box menu adapter with no data; its data list is filled elsewhere and edited in
     * place by the EVENT_HOME_SANLIAN handler. Tapping a box opens BoxDetailsActivity with 0 and
     * that box.
     */
    public void initIntegralBoxAdapter() {
        integralBoxMenuAdapter = new IntegralBoxMenuAdapter(getContext(), new IntegralBoxMenuAdapter.IntegralMenuListener() {
            @Override
            public void integralMenu(MangHeBoxBean e) {
                BoxDetailsActivity.luanchActivity(getContext(), 0, e);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        view_integral_box_rv.setLayoutManager(linearLayoutManager);
        view_integral_box_rv.setHasFixedSize(true);
        view_integral_box_rv.setNestedScrollingEnabled(false);
        view_integral_box_rv.setAdapter(integralBoxMenuAdapter);

    }

    /**
     * Depends on initView having bound integral_my_score and both horizontal lists. Both menu
     * adapters are created before the presenter refresh is requested.
     */
    @Override
    public void initData() {
        super.initData();
        integral_my_score.setText(UserDataManager.newInstance().getUserInfo().getScore() + "");
        initpaixuAdapter();
        initIntegralBoxAdapter();
        getPresenter().onRefresh();
    }

    /**
     * Starts the barrage repeating over three lines, with interval bounds of 1000 and 3000 and an
     * animation time of 6000, and puts count into the header text. The strip adapter is built only
     * on the first call; later calls only replace its data, so the decoration and scroll listener
     * keep using the first call's list.
     */
    public void initbarrage(List<PmdBean> listRes, int count) {
        view_integral_barrage.setData(listRes, new BarrageView.ViewHolder() {
            @Override
            public View getItemView(Context context, Object data, int position) {
                // data must be a PmdBean or the cast throws. Each item view is inflated anew with
                // no parent.
                PmdBean pmdBean = (PmdBean) data;
                View v = LayoutInflater.from(context).inflate(R.layout.view_barrage_item, null);
                TextView tv = v.findViewById(R.id.view_barrage_item_tv);
                tv.setText(context.getString(R.string.integral_tv18, pmdBean.getName(), pmdBean.getGoodLv()));
                ImageView giv = v.findViewById(R.id.view_barrage_item_giv);
                Glide.with(context)
                        .asBitmap()
                        .load(pmdBean.getGoodImg() + "?x-oss-process=image/resize,p_" + "50")
                        .apply(new RequestOptions()
                                .dontAnimate()
                                .centerCrop()
                                .placeholder(R.mipmap.ht_bg11)
                                .error(R.mipmap.ht_bg11)
                        )
                        .into(giv);
                ImageView hiv = v.findViewById(R.id.view_barrage_item_hiv);
                // The avatar is cropped to a circle and falls back to ic_header_default.
                Glide.with(context)
                        .asBitmap()
                        .load(pmdBean.getAvatar())
                        .apply(new RequestOptions()
                                .circleCrop()
                                .dontAnimate()
                                .placeholder(R.mipmap.ic_header_default)
                                .error(R.mipmap.ic_header_default)
                        )
                        .into(hiv);
                return v;
            }
        });

        view_integral_barrage.setRepeat(true);
        view_integral_barrage.setDisplayLines(3);
        view_integral_barrage.setMinIntervalTime(1000);
        view_integral_barrage.setMaxIntervalTime(3000);
        view_integral_barrage.setAnimationTime(6000);
        view_integral_barrage.start();
        if (adapter == null) {
            initrecycyler(listRes);
        }
        adapter.setHorizontalDataList(listRes);
        view_integral_dav_tv.setText(getString(R.string.integral_tv17, count + ""));
    }

    /**
     * Sets up the horizontal strip. Looping, auto-scroll and the touch block are switched on only
     * if listRes is non-empty at this first setup.
     */
    public void initrecycyler(List<PmdBean> listRes) {
        adapter = new BuyCountAdapter(getContext());

        view_integral_dav2.setNestedScrollingEnabled(false);
        view_integral_dav2.setHasFixedSize(false);
        view_integral_dav2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        view_integral_dav2.setAdapter(adapter);

        view_integral_dav2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Overlap neighbouring items slightly
                if (parent.getChildLayoutPosition(view) != listRes.size() + 1) {
                    outRect.right = JUtils.dip2px(-6);
                }
            }
        });
        if (listRes.size() > 0) {
            view_integral_dav2.setLoopEnabled(true);
            view_integral_dav2.openAutoScroll(16, false);
            view_integral_dav2.setCanTouch(false);
        }
        view_integral_dav2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The modulo maps positions past the list size back into listRes; with 5 entries,
                // position 12 maps to entry 2.
                int n = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (listRes.size() > 0 && lastpos != n) {
                    lastpos = n;
                    int n2 = n % listRes.size();
                    PmdBean pd = listRes.get(n2);
                    String name = pd.getTxt();


                }
            }
        });

    }

    @Override
    public void onResume() {
        // The barrage and banner follow the fragment lifecycle: they resume here and pause in
        // onPause. The null checks cover calls made before initView binds the views.
        super.onResume();
        if (view_integral_barrage != null) {
            view_integral_barrage.onResume();
        }
        if (view_integral_banner_1 != null) {
            view_integral_banner_1.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (view_integral_barrage != null) {
            view_integral_barrage.onPause();

        }
        if (view_integral_banner_1 != null) {
            view_integral_banner_1.stopAutoPlay();
        }

    }

    /**
     * The banner loops and autoplays with a delay of 2000 and a zoom-in transition. A click posts
     * EVENT_ADV_TIAOZHUAN on RxBus with the clicked item and code 2, so the bus subscriber decides
     * where to go.
     */
    public void initBanner(List<AdvIntegralBean> listRes) {
        view_integral_banner_1.setAutoPlay(true)
                .setLoop(true)
                .setDelayTime(2000)
                .setBannerAnimation(Transformer.ZoomIn)
                .setPages(listRes, new BannerTopViewHolder())
                .setBannerStyle(0)
                .setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void onBannerClick(List list, int position) {
                        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_ADV_TIAOZHUAN").setData(list.get(position)).setCode(2));
                    }
                });
        view_integral_banner_1.start();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Clicks on search and the record button both go to onClick.
        setOnClickListener(this, R.id.view_integral_search, R.id.integral_record);

    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_integral_search:
                IntegralSearchActivity.luanchActivity(getContext(), 0);
                break;
            case R.id.integral_record:
                // The record screen requires login; otherwise the login screen opens with argument
                // 1, as in getLogin. Search needs no login.
                if (UserDataManager.newInstance().getUserInfo().isLoginStatus()) {
                    IntegralRecordMenuActivity.luanchActivity(getContext(), 0);
                } else {
                    LoginMenuActivity.luanchActivity(getContext(), 1);
                }
                break;
        }
    }

    @NonNull
    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {

        // Each grid row is an IntegralViewHolder that is given this fragment.
        return new IntegralViewHolder(parent, this);
    }

    @Override
    protected ListConfig getConfig() {
        // Paging, the no-more footer and the base list's own refresh are all turned off, so
        // refreshing comes only from integral_srl.
        ListConfig listConfig = super.getConfig();
        listConfig.setLoadMoreRes(R.layout.view_empty_more);
        listConfig.setLoadmoreAble(false);
        listConfig.setNoMoreAble(false);
        listConfig.setRefreshAble(false);
        return listConfig;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_integral;
    }
}
