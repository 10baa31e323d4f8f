/*
 * Binds one feedback record row. It inflates item_feed_back_record, shows the title, and shows the
 * reply marker only when the record has a non-empty reply.
 */
package com.talvilia.box.blind.ui.function.mine.feedback;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.FeedBackRecordBean;

public class FeedBackRecordViewHolder extends BaseViewHolder<FeedBackRecordBean> {

  private TextView item_feed_back_record_title;
  private TextView item_feed_back_record_reply;

  public FeedBackRecordViewHolder(ViewGroup parent) {
    super(parent, R.layout.item_feed_back_record);
    item_feed_back_record_title = $(R.id.item_feed_back_record_title);
    item_feed_back_record_reply = $(R.id.item_feed_back_record_reply);
  }

  @Override
  public void setData(FeedBackRecordBean data) {
    super.setData(data);
    item_feed_back_record_title.setText(data.getTitle());
    // INVISIBLE rather than GONE keeps the marker's space, so rows keep the same layout whether or
    // not they have a reply.
    item_feed_back_record_reply.setVisibility(
        TextUtils.isEmpty(data.getReply()) ? View.INVISIBLE : View.VISIBLE);
  }
}
