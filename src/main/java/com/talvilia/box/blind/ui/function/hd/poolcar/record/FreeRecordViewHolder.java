/*
 * Draws one free reward record, or only the tips row for the placeholder bean whose is_kong flag
 * is set.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.record;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.PoolRecordFreeBean;
import com.talvilia.box.blind.ui.utils.SdfUtils;

public class FreeRecordViewHolder extends BaseViewHolder<PoolRecordFreeBean> {
    private TextView item_pool_record_checi;
    private TextView item_pool_record_time;
    private TextView item_pool_record_name;

    private View item_pool_record_tips;
    private View item_pool_record_ll;
    Context context;
    public FreeRecordViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_pool_record_free);
        this.context = context;

        item_pool_record_ll = $(R.id.item_pool_record_ll);
        item_pool_record_tips = $(R.id.item_pool_record_tips);
        item_pool_record_checi = $(R.id.item_pool_record_checi);
        item_pool_record_time = $(R.id.item_pool_record_time);
        item_pool_record_name = $(R.id.item_pool_record_name);
    }

    @Override
    public void setData(PoolRecordFreeBean data) {
        super.setData(data);
        // Placeholder beans skip the text fields entirely. Hiding the record row is still needed,
        // because the holder may have shown a record before being reused.
        if (data.is_kong()){
            item_pool_record_ll.setVisibility(View.GONE);
            item_pool_record_tips.setVisibility(View.VISIBLE);
            return;
        }
        item_pool_record_name.setText(data.getGname());
        // gettime is formatted by SdfUtils.tenStamp2str7, and checi is filled into the pool_tv18
        // template on the next line.
        item_pool_record_time.setText(SdfUtils.tenStamp2str7(data.getGettime()));
        item_pool_record_checi.setText(String.format(context.getString(R.string.pool_tv18), "" + data.getCheci()));
        // Restores both visibilities, undoing a previous placeholder bind on this recycled holder.
        item_pool_record_ll.setVisibility(View.VISIBLE);
        item_pool_record_tips.setVisibility(View.GONE);
    }

}
