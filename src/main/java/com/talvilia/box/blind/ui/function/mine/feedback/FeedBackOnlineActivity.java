/*
 * Screen for online customer-service messaging: a message list, an input field and a send button
 * under a titled toolbar. Views are bound in initView, and the send button is registered for
 * clicks routed to onClick.
 */
package com.talvilia.box.blind.ui.function.mine.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

@RequiresPresenter(FeedBackOnlineActivityPresenter.class)
public class FeedBackOnlineActivity extends BeamToolBarActivity<FeedBackOnlineActivityPresenter> {

  /**
   * Declared public, so other classes in this package can reach these views directly.
   */
  public RecyclerView online_rv;
  public EditText online_msg_ed;
  public TextView online_send;

  @Override
  public void initTitleBar(BaseTitleBar titleBar) {
    titleBar.setTitleText(getString(R.string.kefu_tv9));
  }

  public static void luanchActivity(Context context, int todo) {
    Intent intent = new Intent(context, FeedBackOnlineActivity.class);
    intent.putExtra("todo", todo);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtils.setStatusBar(FeedBackOnlineActivity.this,
        ContextCompat.getColor(FeedBackOnlineActivity.this,
            R.color.color_white_ff));

    setContentView(R.layout.activity_feed_back_online);
  }

  @Override
  public void initView() {
    super.initView();
    online_rv = get(R.id.online_rv);
    online_msg_ed = get(R.id.online_msg_ed);
    online_send = get(R.id.online_send);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void initData() {
    super.initData();
  }

  @Override
  public void setListener() {
    super.setListener();
    // Routes taps on the send button to onClick below.
    setOnClickListener(this, R.id.online_send);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.online_send:
        break;
    }
  }
}
