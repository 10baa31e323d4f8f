/*
 * Binds one record row: a placeholder bean flagged kong shows only the tips view, and any other
 * bean fills the time and name and shows the record block. Both branches set both visibilities, so
 * a recycled holder never keeps the other kind of row's state.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.record;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.PoolRecordSpesaBean;
import com.talvilia.box.blind.ui.utils.SdfUtils;

public class SpesaRecordViewHolder extends BaseViewHolder<PoolRecordSpesaBean> {
    private View item_pool_record_ll;
    private View item_pool_record_tips;
    private TextView item_pool_record_checi, item_pool_record_time;//title 标题

    public SpesaRecordViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_pool_record_spesa);
        item_pool_record_ll = $(R.id.item_pool_record_ll);
        item_pool_record_tips = $(R.id.item_pool_record_tips);
        item_pool_record_checi = (TextView) $(R.id.item_pool_record_checi);
        item_pool_record_time = (TextView) $(R.id.item_pool_record_time);
    }

    @Override
    public void setData(PoolRecordSpesaBean data) {
        super.setData(data);
        if (data.is_kong()) {
            item_pool_record_ll.setVisibility(View.GONE);
            item_pool_record_tips.setVisibility(View.VISIBLE);
        } else {
            // The placeholder branch skips these fields, so they are set only for real records.
            item_pool_record_time.setText(SdfUtils.tenStamp2str7(data.getGettime()));
            item_pool_record_checi.setText(data.getName());
            item_pool_record_ll.setVisibility(View.VISIBLE);
            item_pool_record_tips.setVisibility(View.GONE);
        }

    }
}
