/*
 * Grid screen listing the box types offered for collage, with a record dialog and a rules dialog.
 * Each onResume asks the presenter to reload the box list, and the presenter fills the adapter.
 * Tapping a box asks the presenter for that box's collage, and the presenter then opens the
 * details screen. The record dialog pages through the user's history through the presenter, and
 * both sides read and write the dialog's p and flag fields. An RxBus subscription closes this
 * screen when an EVENT_MAIN_CABINET event arrives, and onDestroy releases it.
 */
package com.talvilia.box.blind.ui.function.hd.collage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.CollageRecordBean;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(CollageMenuActivityPresenter.class)
public class CollageMenuActivity extends BeamToolBarActivity<CollageMenuActivityPresenter> {
    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, CollageMenuActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    private RecyclerView collage_menu_rv;
    int todo;
    /**
     * Created in initData. The presenter checks it for null before filling it.
     */
    CollageMenuAdapter adapter;
    /**
     * Created lazily on the first record click. The presenter's record request reads its fields
     * directly, so it must exist before requestCollageRecord runs.
     */
    DialogCollageRecord dialogCollageRecord;
    DialogCollageRule dialogCollageRule;
    Subscription subscribe;

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.with(this).init();
        StatusBarUtilsss.setLightMode(this);
        setContentView(R.layout.activity_collage_menu);
        // take(EventBusEntity.class) passes on only events of that type. Only the message
        // EVENT_MAIN_CABINET ends the screen.
        subscribe = RxBus.getDefault().take(EventBusEntity.class)
                .subscribe(new Action1<EventBusEntity>() {
                    @Override
                    public void call(EventBusEntity entity) {
                        if (entity.getMsg().equals("EVENT_MAIN_CABINET")) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the bus from calling back into a destroyed activity.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        int statusBarHeight = JUtils.getStatusBarHeight();
        collage_menu_rv = (RecyclerView) get(R.id.collage_menu_rv);
        View collage_menu_top_rl = get(R.id.collage_menu_top_rl);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) collage_menu_top_rl.getLayoutParams();
        // A top margin equal to the status bar height keeps the top bar from sitting under the
        // status bar.
        layoutParams.topMargin = statusBarHeight;
        collage_menu_top_rl.setLayoutParams(layoutParams);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded every time the screen becomes visible, for example after coming
        // back from the details screen. That way, a cancelled or changed collage shows its current
        // state.
        getPresenter().requestBoxData(0, null);
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new CollageMenuAdapter(this, new CollageMenuAdapter.IntegralMenuListener() {
            @Override
            public void integralMenu(MangHeBoxBean bean) {
                // An empty ouid makes the presenter fall back to the current user's id.
                getPresenter().requestCollageDetails(bean, "");
            }
        });
        // The grid has three columns.
        collage_menu_rv.setLayoutManager(new GridLayoutManager(this, 3));
        collage_menu_rv.setHasFixedSize(true);
        collage_menu_rv.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.collage_menu_record, R.id.collage_menu_rule, R.id.collage_menu_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collage_menu_back:
                finish();
                break;
            case R.id.collage_menu_record:
                if (dialogCollageRecord == null) {
                    dialogCollageRecord = new DialogCollageRecord(this,
                            new DialogCollageRecord.Listener() {
                                @Override
                                public void loadMore(int p) {
                                    getPresenter().requestCollageRecord(p);
                                }

                                @Override
                                public void itemClick(CollageRecordBean bean) {
                                    // A record reopens only if it has a uid, a positive box type
                                    // and an id, and its state is below 4. A state 4 record is
                                    // ignored here, and the details presenter treats state 4 as a
                                    // finished collage. requestBoxData(1, bean) finds the matching
                                    // box and opens its details using the record's uid as owner.
                                    if (!TextUtils.isEmpty(bean.getUid()) &&
                                            bean.getBoxtype() > 0 &&
                                            !TextUtils.isEmpty(bean.getId()) &&
                                            bean.getState() < 4) {
                                        getPresenter().requestBoxData(1, bean);
                                        dialogCollageRecord.dismiss();
                                    }
                                }
                            },
                            false);
                    // Dismissing resets the paging: page 0, flag 0 and an emptied list. This way
                    // the next show starts from the first page with no duplicate rows.
                    dialogCollageRecord.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialogCollageRecord.p = 0;
                            dialogCollageRecord.flag = 0;
                            dialogCollageRecord.adapter.clear();
                            dialogCollageRecord.dismiss();
                        }
                    });
                }
                dialogCollageRecord.show();
                // Each time the dialog is shown, page 0 is loaded into the list that was cleared
                // on dismiss.
                getPresenter().requestCollageRecord(0);
                break;
            case R.id.collage_menu_rule:
                if (dialogCollageRule == null) {
                    dialogCollageRule = new DialogCollageRule(this);
                }
                dialogCollageRule.show();
                break;
        }
    }

}
