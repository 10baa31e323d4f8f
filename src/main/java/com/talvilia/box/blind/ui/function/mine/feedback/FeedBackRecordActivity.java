/*
 * Lists the user's past feedback entries. The base list activity owns the list, the presenter
 * fills it through its refresh subscriber, and FeedBackRecordViewHolder builds each row. Data
 * loads once in initData through the presenter's onRefresh. The config keeps pull-to-refresh but
 * turns off load-more and the no-more footer, so refresh is the only path that loads data.
 */
package com.talvilia.box.blind.ui.function.mine.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.pelronex.frame.base.activity.BeamListActivity;
import com.pelronex.frame.base.activity.BeamToolBarActivity;
import com.pelronex.frame.bijection.RequiresPresenter;
import com.pelronex.frame.config.ListConfig;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.FeedBackRecordBean;
import com.talvilia.box.blind.ui.utils.StatusBarUtils;

/**
 * 描述：反馈记录
 */

@RequiresPresenter(FeedBackRecordActivityPresenter.class)
public class FeedBackRecordActivity
    extends BeamListActivity<FeedBackRecordActivityPresenter, FeedBackRecordBean> {

  public static void luanchActivity(Context context, int todo) {
    Intent intent = new Intent(context, FeedBackRecordActivity.class);
    intent.putExtra("todo", todo);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtils.setStatusBar(FeedBackRecordActivity.this,
        ContextCompat.getColor(FeedBackRecordActivity.this,
            R.color.color_white_ff));
  }

  @Override
  public void initView() {
    super.initView();
  }

  @Override
  public void initData() {
    super.initData();
    // The first load starts here rather than waiting for a pull gesture.
    getPresenter().onRefresh();
  }

  @Override
  protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
    // Every view type uses the same row holder.
    return new FeedBackRecordViewHolder(parent);
  }

  @Override
  public void onClick(View v) {
  }

  @Override
  public void initTitleBar(BeamToolBarActivity<FeedBackRecordActivityPresenter>.BaseTitleBar titleBar) {
    titleBar.setTitleText(getString(R.string.feed_back_record_tv1));
  }

  @Override
  protected ListConfig getConfig() {
    ListConfig config = super.getConfig();
    config.setRefreshAble(true);
    config.setNoMoreAble(false);
    config.setLoadmoreAble(false);
    return config;
  }
}
