/*
 * Shows one box's welfare details: its name, its large image, a three-column grid of its blocks
 * and an exchange button. The bean arrives as a serializable intent extra set by luanchActivity
 * and read in getExtra. initView looks up the views, and initData fills them and builds the grid,
 * so initData relies on both the bean and the views already being set. changeExBtn greys the
 * exchange button, and a click only reaches the presenter when every block has positive weight.
 */
package com.talvilia.box.blind.ui.function.home.patch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.PatchBoxBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;

import java.util.ArrayList;

/**
 * 璞荷福利详情
 */
@RequiresPresenter(PatchDetailsActivityPresenter.class)
public class PatchDetailsActivity extends BeamToolBarActivity<PatchDetailsActivityPresenter> {
    private ImageView patch_details_iv;
    private TextView patch_details_goods_name;
    private RecyclerView patch_details_rv;
    private com.talvilia.box.blind.ui.function.home.patch.PatchListAdapter patchListAdapter;
    private TextView patch_details_exchange;
    MangHeBoxDetailsBean mangHeBoxDetailsBean;

    /**
     * 页面跳转方法
     */
    public static void luanchActivity(Context context, MangHeBoxDetailsBean mangHeBoxDetailsBean, int todo) {
        Intent intent = new Intent(context, PatchDetailsActivity.class);
        intent.putExtra("todo", todo);
        intent.putExtra("mangHeBoxDetailsBean", mangHeBoxDetailsBean);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar titlebar) {
        titlebar.toolView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setDarkMode(this);
        setContentView(R.layout.activity_patch_details);
    }

    @Override
    public void getExtra() {
        super.getExtra();
        mangHeBoxDetailsBean = (MangHeBoxDetailsBean) getIntent().getSerializableExtra("mangHeBoxDetailsBean");
    }

    @Override
    public void initView() {
        super.initView();
        View patch_details_back = get(R.id.patch_details_back);

        int statusHeight = JUtils.getStatusBarHeight();//状态栏高度

        int padding = JUtils.dip2px(8f); //内边距
        // The top padding adds the status bar height so the back button sits below the status bar.
        // For example, 8dp at density 3 is 24 px; with a 72 px status bar the top padding is 96 px
        // and the other sides are 24 px.
        patch_details_back.setPadding(padding, statusHeight + padding, padding, padding);

        patch_details_iv = get(R.id.patch_details_iv);
        patch_details_goods_name = get(R.id.patch_details_goods_name);
        patch_details_rv = get(R.id.patch_details_rv);

        patch_details_exchange = get(R.id.patch_details_exchange);

    }

    /**
     * Creates the adapter and sets up the grid only on the first call. Later calls just replace
     * the adapter's rows with the bean's blocks and repaint the exchange button.
     */
    public void initPatchAdapter() {
        if (patchListAdapter == null) {
            patchListAdapter = new com.talvilia.box.blind.ui.function.home.patch.PatchListAdapter(this);

            patch_details_rv.setLayoutManager(new GridLayoutManager(this, 3));
            patch_details_rv.setHasFixedSize(true);
            patch_details_rv.setNestedScrollingEnabled(false);
            patch_details_rv.setAdapter(patchListAdapter);

        }
        patchListAdapter.setHorizontalDataList(mangHeBoxDetailsBean.getBlocks());
        changeExBtn(1);

    }

    /**
     * Returns true only when the block list is non-empty and every block has weight above zero.
     * For weights 2, 0 and 1 the count is 2 against a size of 3, so it returns false. Type 1 also
     * repaints the exchange button, using grey b2 when ready and c8 otherwise; other types only
     * check. The block list must be non-null.
     */
    public boolean changeExBtn(int type) {
        boolean t = false;
        ArrayList<PatchBoxBean> blocks = mangHeBoxDetailsBean.getBlocks();
        int size = blocks.size();
        int oneWieght = 0;
        if (size > 0) {
            for (PatchBoxBean patchBoxBean : blocks) {
                if (patchBoxBean.getWeight() > 0) {
                    oneWieght++;
                }
            }
        }
        if (oneWieght > 0 && oneWieght == blocks.size()) {
            t = true;
        }
        if (type == 1) {
            patch_details_exchange.setBackground(ContextCompat.getDrawable(this, t ? R.color.color_gary_b2 : R.color.color_gary_c8));
        }
        return t;
    }

    @Override
    public void initData() {
        super.initData();
        patch_details_goods_name.setText(mangHeBoxDetailsBean.getName());
        // Unlike the grid items, the cover image asks for the full-size resize and shows ht_bg11
        // both while loading and on failure.
        Glide.with(this).asBitmap().load(mangHeBoxDetailsBean.getImg() + "?x-oss-process=image/resize,p_100").apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ht_bg11).error(R.mipmap.ht_bg11)).into(patch_details_iv);
        initPatchAdapter();
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.patch_details_exchange, R.id.patch_details_back, R.id.patch_details_iv);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.patch_details_back: //返回
                finish();
                break;
            case R.id.patch_details_iv: //款式查看
                // Opens the goods details for this box's type and id through the application
                // object.
                BaseApplication.getInstance().requestGoodsDetailsBox(this, mangHeBoxDetailsBean.getBoxtype(), mangHeBoxDetailsBean.getId(), false);
                break;
            case R.id.patch_details_exchange: //确认兑换
                // Type 2 is passed, so the button is not repainted here. Clicks made while some
                // block has zero weight do nothing.
                if (changeExBtn(2)) {
                    getPresenter().requestExchange(mangHeBoxDetailsBean.getBoxtype(), mangHeBoxDetailsBean.getId());
                }
                break;

        }
    }

}
