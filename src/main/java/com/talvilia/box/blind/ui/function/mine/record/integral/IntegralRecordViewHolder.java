/*
 * Binds one point-record row: the title, the formatted creation time, and a score that is coloured
 * and sometimes signed.
 */
package com.talvilia.box.blind.ui.function.mine.record.integral;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.IntegralRecordBean;
import com.talvilia.box.blind.ui.utils.SdfUtils;

public class IntegralRecordViewHolder extends BaseViewHolder<IntegralRecordBean> {

    private TextView item_record_name;
    private TextView item_record_time;
    private TextView item_record_money;
    Context context;

    public IntegralRecordViewHolder(Context context,ViewGroup parent) {
        super(parent, R.layout.item_integral_record);
        this.context=context;
        item_record_name = $(R.id.item_record_name);
        item_record_time = $(R.id.item_record_time);
        item_record_money = $(R.id.item_record_money);

    }

    @Override
    public void setData(IntegralRecordBean data) {
        super.setData(data);
        item_record_name.setText(data.getTitle());
        // The raw createt value is passed straight to SdfUtils.tenStamp2str7 for display.
        item_record_time.setText(SdfUtils.tenStamp2str7(data.getCreatet()));
        // Rows with flag 1 use the faded colour and show the score with no prefix. Any other flag
        // shows the score in red with a plus sign, so flag 0 and score 50 give a red "+50".
        item_record_money.setTextColor(ContextCompat.getColor(context,data.getFlag()==1?R.color.color_black_33_80:R.color.color_red_ff));
        item_record_money.setText((data.getFlag()==1?"":"+")+data.getScore());
    }
}
