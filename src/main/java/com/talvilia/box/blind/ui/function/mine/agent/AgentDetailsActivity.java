/*
 * Shows the agent details screen: a list with pull-to-refresh and load-more, a header adapter
 * above the rows, a custom top bar sized to the status bar, and a rule dialog. The presenter
 * fetches all data and writes team totals and inviter info straight into agentHeaderAdapter. An
 * RxBus subscription re-requests inviter info whenever "EVENT_MINE_USER_INFO" is posted.
 * init_QR_code writes a QR image to storage once write permission is granted, then opens
 * AgentQrcodeActivity with the file path.
 */
package com.talvilia.box.blind.ui.function.mine.agent;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelronex.frame.base.activity.BeamListActivity;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.dialog.DialogAgentRule;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.MyPermissionUtils;
import com.talvilia.box.blind.ui.utils.QRCodeUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtil;
import com.talvilia.box.blind.ui.utils.StatusBarUtilsss;

import rx.Subscription;
import rx.functions.Action1;

@RequiresPresenter(AgentDetailsActivityPresenter.class)
public class AgentDetailsActivity extends BeamListActivity<AgentDetailsActivityPresenter, AgentEntity> {

    /**
     * Built on the first title tap and reused for later taps.
     */
    private DialogAgentRule dialogAgentRule;

    /**
     * Full top bar height in pixels, the status bar height plus 55dp, set in initView.
     */
    int height;
    int todo;
    /**
     * Kept so onDestroy can end the bus subscription made in onCreate.
     */
    Subscription subscribe;

    public static void luanchActivity(Context mContext, int todo) {
        Intent intent = new Intent(mContext, AgentDetailsActivity.class);
        intent.putExtra("todo", todo);
        mContext.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from reaching the presenter after the screen is gone.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 

        StatusBarUtil.with(this)
                .init();
        StatusBarUtilsss.setDarkMode(this);

        // Only the "EVENT_MINE_USER_INFO" message does anything here; any other message falls
        // through and is ignored, and nothing runs while the presenter is null.
        subscribe = RxBus.getDefault().take(EventBusEntity.class).subscribe(new Action1<EventBusEntity>() {
            @Override
            public void call(EventBusEntity eventBusentiey) {
                if (getPresenter() == null) return;
                if (eventBusentiey.getMsg().equals("EVENT_MINE_USER_INFO")) {
                    getPresenter().getMyYqmFa();
                    return;
                }

            }
        });
    }

    /**
     * The presenter's getTeamMoney and getMyYqmFa callbacks write to this field directly, so it
     * must be set before their replies arrive.
     */
    AgentHeaderAdapter agentHeaderAdapter;

    /**
     * The null check makes sure the header is added to the presenter's adapter once, even if this
     * method runs again.
     */
    public void initHeaderAdapter() {
        if (agentHeaderAdapter == null) {
            agentHeaderAdapter = new AgentHeaderAdapter(this);
            getPresenter().getAdapter().addHeader(agentHeaderAdapter);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_agent_details;
    }

    @Override
    public int getRecycler() {
        return R.id.easy_recycler;
    }

    @Override
    public void getExtra() {
        super.getExtra();
        todo = getIntent().getIntExtra("todo", 0);

    }

    @Override
    public void initView() {
        super.initView();

        int height01 = JUtils.getStatusBarHeight();
        JLog.e(height01 + "====");

        LinearLayout agent_details_ll = get(R.id.agent_details_ll);
        // Padding by the status bar height pushes the bar's content below the status bar. The
        // height is then fixed to that inset plus 55dp: a 72px status bar with dip2px(55)
        // returning 165 gives 237px.
        agent_details_ll.setPadding(0,JUtils.getStatusBarHeight(),0,0);
        ViewGroup.LayoutParams layoutParams = agent_details_ll.getLayoutParams();
        height = height01+ JUtils.dip2px(55);

        layoutParams.height = height;
        agent_details_ll.setLayoutParams(layoutParams);

        initHeaderAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        getPresenter().requestData();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Every list row uses AgentDetailsViewHolder, whatever the viewType.
        return new AgentDetailsViewHolder(this, parent);
    }

    @Override
    public void initTitleBar( BaseTitleBar titleBar) {
        // Hides the base toolbar so only the layout's own agent_details_ll bar shows.
        titleBar.toolView.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Routes the back arrow and the title to onClick below.
        setOnClickListener(this, R.id.agent_details_back,R.id.agent_details_title);
    }

    public void initDialog(){
        if(dialogAgentRule==null){
            dialogAgentRule = new DialogAgentRule(this, true);
        }
        dialogAgentRule.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agent_details_back:
                finish();
                break;
            case R.id.agent_details_title:
                initDialog();
                break;
        }
    }

    @Override
    protected ListConfig getConfig() {
        ListConfig listConfig = super.getConfig();
        // Refresh and load-more are on, the no-more footer is off, and the load-more footer uses
        // view_empty_more.
        listConfig.setLoadMoreRes(R.layout.view_empty_more);
        listConfig.setRefreshAble(true);
        listConfig.setNoMoreAble(false);
        listConfig.setLoadmoreAble(true);
        return listConfig;
    }

    /**
     * An empty yqm shows a toast and returns before any permission request. If permission is
     * denied, nothing happens. If granted, a progress dialog shows, and a worker thread writes a
     * 400x400 QR of desc to qr_share.jpg under LhjUtlis.SDPATH with the launcher icon as its logo.
     * On success it opens AgentQrcodeActivity with that path; on failure it shows a toast.
     */
    public void init_QR_code(final String yqm, final String desc) {
        if (TextUtils.isEmpty(yqm)) {
            JUtils.Toast("获取邀请码异常");
            return;
        }
        MyPermissionUtils.getmInstance().checkPermission(this, new MyPermissionUtils.MyPermissionResultListener() {
            @Override
            public void MyPermissionResul(boolean isTrue, String permission) {
                if (isTrue) {
                    getExpansion().showProgressDialog("正在生成二维码...");

                    final String filePath = LhjUtlis.SDPATH + "qr_share.jpg";
                    // The logo bitmap is read on the calling thread before the worker thread
                    // starts, and the thread only uses the final reference.
                    final Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (QRCodeUtil.createQRImage(desc, 400, 400, bitmap, filePath)) {
                                getExpansion().dismissProgressDialog();
                                AgentQrcodeActivity.luanchActivity(AgentDetailsActivity.this, 0, filePath);
                            } else {
                                getExpansion().dismissProgressDialog();
                                JUtils.Toast("生成二维码失败");
                            }
                        }
                    });
                    thread.start();

                }

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }
}
