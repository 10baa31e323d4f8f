/*
 * Static help screen that shows a fixed layout under a titled toolbar. It has no presenter
 * annotation and registers no click targets.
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
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

public class FeedBackProblem1Activity extends BeamToolBarActivity<Presenter> {

  @Override
  public void initTitleBar(BaseTitleBar titleBar) {
    titleBar.setTitleText(getString(R.string.kefu_tv4));
  }

  public static void luanchActivity(Context context, int todo) {
    Intent intent = new Intent(context, FeedBackProblem1Activity.class);
    intent.putExtra("todo", todo);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The status bar color is set before the layout is inflated, as in the other feedback screens.
    StatusBarUtils.setStatusBar(FeedBackProblem1Activity.this,
        ContextCompat.getColor(FeedBackProblem1Activity.this,
            R.color.color_white_ff));

    setContentView(R.layout.activity_feed_back_problem_1);
  }

  @Override
  public void setListener() {
    super.setListener();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

    }
  }
}
