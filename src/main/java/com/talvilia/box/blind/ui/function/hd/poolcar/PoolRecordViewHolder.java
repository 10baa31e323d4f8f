/*
 * Binds one pool-ride history row, showing either a tips row or a record row depending on the
 * bean's _dis flag. The presenter puts the flagged bean at the top of a non-empty refresh, so the
 * first row shows tips and each later row shows a name, a time and a ride number.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.PoolUserBean;
import com.talvilia.box.blind.ui.utils.SdfUtils;

public class PoolRecordViewHolder extends BaseViewHolder<PoolUserBean> {
    Context context;
    private TextView item_pool_record_name,item_pool_record_time,item_pool_record_checi;
    private View item_pool_record_ll,item_pool_record_tips;
    public PoolRecordViewHolder(Context context,ViewGroup parent) {
        super(parent, R.layout.item_pool_record);
        this.context = context;
        item_pool_record_ll = $(R.id.item_pool_record_ll);
        item_pool_record_tips = $(R.id.item_pool_record_tips);
        item_pool_record_checi = $(R.id.item_pool_record_checi);
        item_pool_record_time = $(R.id.item_pool_record_time);
        item_pool_record_name = $(R.id.item_pool_record_name);
    }

    @Override
    public void setData(PoolUserBean data) {
        super.setData(data);
        // Both branches set both visibilities because holders are recycled, and a holder that last
        // showed tips may next bind a record. The tips branch leaves the text views untouched.
        if (data.is_dis()){
            item_pool_record_ll.setVisibility(View.GONE);
            item_pool_record_tips.setVisibility(View.VISIBLE);
        }else {
            item_pool_record_name.setText(data.getGetname());
            // gettime is converted for display by SdfUtils.tenStamp2str7.
            item_pool_record_time.setText(SdfUtils.tenStamp2str7(data.getGettime()));
            // The ride number is turned into text and filled into the pool_tv18 format string.
            item_pool_record_checi.setText(String.format(context.getString(R.string.pool_tv18),""+data.getCheci()));
            item_pool_record_ll.setVisibility(View.VISIBLE);
            item_pool_record_tips.setVisibility(View.GONE);
        }
    }
}
