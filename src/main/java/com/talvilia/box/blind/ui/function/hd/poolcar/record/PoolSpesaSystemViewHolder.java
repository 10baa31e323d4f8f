/*
 * Binds one reward record to an item_pool_record_free row. An item flagged _kong shows only the
 * tips view, and any other item fills in its name, formatted time and checi text and hides the
 * tips view.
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

public class PoolSpesaSystemViewHolder extends BaseViewHolder<PoolRecordFreeBean>
{
    /**
     * Kept so setData can read the pool_tv18 format string.
     */
    Context context;
    public PoolSpesaSystemViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_pool_record_free);
        this.context = context;
        // The row's views are looked up once here and reused on every bind.
        item_pool_record_ll = $(R.id.item_pool_record_ll);
        item_pool_record_tips = $(R.id.item_pool_record_tips);
        item_pool_record_checi = $(R.id.item_pool_record_checi);
        item_pool_record_time = $(R.id.item_pool_record_time);
        item_pool_record_name = $(R.id.item_pool_record_name);
    }
    private View item_pool_record_ll, item_pool_record_tips;
    private TextView item_pool_record_checi, item_pool_record_time, item_pool_record_name;

    @Override
    public void setData(PoolRecordFreeBean data) {
        super.setData(data);
        // Both branches set both visibilities because holders are recycled; a holder that last
        // showed the tips row must hide it again for a normal record.
        if (data.is_kong()) {
            item_pool_record_ll.setVisibility(View.GONE);
            item_pool_record_tips.setVisibility(View.VISIBLE);
        } else {
            item_pool_record_name.setText(data.getGname());
            item_pool_record_time.setText(SdfUtils.tenStamp2str7(data.getGettime()));
            // checi is turned into a string before it goes into the pool_tv18 format.
            item_pool_record_checi.setText(String.format(context.getString(R.string.pool_tv18), data.getCheci()+""));
            item_pool_record_ll.setVisibility(View.VISIBLE);
            item_pool_record_tips.setVisibility(View.GONE);
        }
    }
}
