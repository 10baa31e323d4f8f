package com.talvilia.box.blind.ui.function.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.Presenter;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;

import java.util.ArrayList;

@RequiresPresenter(Presenter.class)
public class BoxResultManyActivity extends BeamToolBarActivity<Presenter> {
    ArrayList<CabinetBean> cabinetBean;
    private BoxResultManyAdapter boxResultManyAdapter;
    private RecyclerView box_result_many_rv;

    /**
     * The list is passed as a Serializable extra, so it must be an ArrayList and each CabinetBean
     * must be serializable.
     */
    public static void luanchActivity(Context context, ArrayList<CabinetBean> cabinetBean, int todo) {
        Intent intent = new Intent(context, BoxResultManyActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("cabinetBean", cabinetBean);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setDarkMode(this);
        setContentView(R.layout.activity_box_result_many);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        // The cast is unchecked. A missing extra gives null, which the adapter counts as zero
        // items.
        cabinetBean = (ArrayList<CabinetBean>) getIntent().getSerializableExtra("cabinetBean");

    }


    @Override
    public void initView() {
        super.initView();
        RelativeLayout box_result_many_rl = (RelativeLayout) get(R.id.box_result_many_rl);
        // Top padding equal to the status bar height pushes the header below the status bar.
        box_result_many_rl.setPadding(0, JUtils.getStatusBarHeight(), 0, 0);
        box_result_many_rv = (RecyclerView) get(R.id.box_result_many_rv);
    }

    @Override
    public void initData() {
        super.initData();
        // The event is posted before the grid is filled, each time initData runs.
        RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_BOX_MANY_CLOSE"));
        initImgTxtRv();
    }

    private void initImgTxtRv() {
        boxResultManyAdapter = new BoxResultManyAdapter(this, cabinetBean);
        // Two items per row, filled left to right.
        box_result_many_rv.setLayoutManager(new GridLayoutManager(this, 2));
        box_result_many_rv.setHasFixedSize(true);
        box_result_many_rv.setNestedScrollingEnabled(false);
        box_result_many_rv.setAdapter(boxResultManyAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Routes clicks on the button to onClick below.
        setOnClickListener(this, new int[]{R.id.box_result_many_btn});
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.box_result_many_btn) {
            // The event is posted before finish, so it goes out even though this screen is
            // closing.
            RxBus.getDefault().post(new EventBusEntity<>().setMsg("EVENT_MAIN_CABINET"));
            finish();
        }
    }

}
