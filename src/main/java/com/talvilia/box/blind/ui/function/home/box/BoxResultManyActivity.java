/*
 * Shows the items from a multi-item draw as a vertical list of cards. A caller starts it through
 * luanchActivity, which passes the item list as a serializable extra. getExtra reads the list
 * back, initView finds the header and list views, and initData wraps the list in a
 * BoxResultManyAdapter. Opening the screen posts a close message on the default RxBus, and the
 * single button posts a different message before finishing.
 */
package com.talvilia.box.blind.ui.function.home.box;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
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
    private BoxResultManyAdapter boxResultManyAdapter;
    private RecyclerView box_result_many_rv;
    /**
     * Holds the items read from the launching intent. It stays null when the extra is missing, and
     * the adapter then shows an empty list.
     */
    ArrayList<CabinetBean> cabinetBean;

    /**
     * The list travels as a Serializable extra under the key "cabinetBean", so CabinetBean must be
     * serializable to reach getExtra intact.
     */
    public static void luanchActivity(Context ct, ArrayList<CabinetBean> cabinetList, int todo) {
        Intent intent = new Intent(ct, BoxResultManyActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("cabinetBean", cabinetList);
        ct.startActivity(intent);
    }

    @Override
    public void initTitleBar(BeamToolBarActivity<Presenter>.BaseTitleBar titleBar) {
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
        cabinetBean = (ArrayList<CabinetBean>) getIntent().getSerializableExtra("cabinetBean");
    }

    @Override
    public void initView() {
        super.initView();
        RelativeLayout box_result_many_rl = (RelativeLayout) get(R.id.box_result_many_rl);
        // A top padding of exactly the status bar height keeps the header below the status bar.
        box_result_many_rl.setPadding(0, JUtils.getStatusBarHeight(), 0, 0);
        box_result_many_rv = (RecyclerView) get(R.id.box_result_many_rv);
    }

    @Override
    public void initData() {
        super.initData();
        // Posted before the list is bound, so listeners hear it as soon as this screen sets up its
        // data.
        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_BOX_MANY_CLOSE"));
        initImgTxtRv();
    }

    /**
     * Needs getExtra to have filled cabinetBean and initView to have found box_result_many_rv.
     * Otherwise the adapter gets null data or setLayoutManager hits a null view.
     */
    private void initImgTxtRv() {
        boxResultManyAdapter = new BoxResultManyAdapter(this, cabinetBean);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        box_result_many_rv.setLayoutManager(layoutManager);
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
        setOnClickListener(this, new int[]{R.id.box_result_many_btn});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.box_result_many_btn:
                // The message is posted before finish, so listeners get it while this screen is
                // closing.
                RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_MAIN_CABINET"));
                finish();
                break;
        }
    }
}
