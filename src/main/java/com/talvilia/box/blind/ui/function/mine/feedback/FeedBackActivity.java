/*
 * Customer-service menu screen. onCreate sets a white status bar and the layout, and setListener
 * registers this activity as the click handler for the four menu entries. onClick then starts the
 * screen that belongs to the tapped entry.
 */
package com.talvilia.box.blind.ui.function.mine.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.Presenter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.URLConstant;
import com.talvilia.box.blind.config.UserDataManager;
import com.talvilia.box.blind.ui.function.common.WebViewCommonActivity;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

/**
 * Customer service entry: common problems, the online service page, writing feedback and the
 * records of earlier feedback, each opening its own screen.
 */
public class FeedBackActivity extends BeamToolBarActivity<Presenter> {

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText(getString(R.string.util_kefu_title));
    }

    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(FeedBackActivity.this,
            ContextCompat.getColor(FeedBackActivity.this,
                R.color.color_white_ff));

        setContentView(R.layout.activity_feed_back);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Each listed id is routed to onClick below, and an entry left out here would do nothing
        // when tapped.
        setOnClickListener(this, R.id.feed_back_menu_problem, R.id.feed_back_menu_online,
            R.id.feed_back_menu_add, R.id.feed_back_menu_record);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through the switch with no action.
        switch (v.getId()) {
            case R.id.feed_back_menu_problem:
                FeedBackProblem1Activity.luanchActivity(this, 0);
                break;
            case R.id.feed_back_menu_online:
                // The customer-service page, which receives the user's data once loaded.
                WebViewCommonActivity.luanchActivity(this, 4, URLConstant.HOST_ONLINE + UserDataManager.newInstance().getUserInfo().getId());
                break;
            case R.id.feed_back_menu_add:
                FeedBackAddActivity.luanchActivity(this, 0);
                break;
            case R.id.feed_back_menu_record:
                FeedBackRecordActivity.luanchActivity(this, 0);
                break;
        }
    }
}
