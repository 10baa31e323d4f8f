/*
 * Shows a static about screen: a white status bar, a titled toolbar, and a text block built from a
 * fixed version string, the channel name reported by the application instance, and a fixed numeric
 * string. One view is registered for clicks in setListener.
 */
package com.talvilia.box.blind.ui.function.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.Presenter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

public class AboutPlatformActivity extends BeamToolBarActivity<Presenter> {
    public static void luanchActivity(Context context, int todo) {
        Intent intent = new Intent(context, AboutPlatformActivity.class);
        intent.putExtra("todo", todo);
        context.startActivity(intent);
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText(getString(R.string.mine_set_tv14));
        titleBar.left_center.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setContentView(R.layout.activity_about_platform);
        TextView about_platform_version=get(R.id.about_platform_version);
        // The three parts are joined with newlines, so they show as three lines; only the middle
        // one is looked up at runtime.
        about_platform_version.setText("Version 3.8.2_71\n"+BaseApplication.getInstance().getChannelName()+"\n20221104062629");
    }

    @Override
    public void setListener() {
        super.setListener();
        setOnClickListener(this, R.id.about_platform_check);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
