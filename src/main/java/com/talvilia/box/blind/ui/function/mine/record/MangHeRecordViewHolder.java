/*
 * Binds one CabinetBean to the item_manghe_record row. It shows the goods name, the opent value
 * formatted by SdfUtils.tenStamp2str7, and the money converted by CurrencyUtil and placed into the
 * home_box_tv12 format string.
 */
package com.talvilia.box.blind.ui.function.mine.record;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.CabinetBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.SdfUtils;

public class MangHeRecordViewHolder extends BaseViewHolder<CabinetBean> {
    private TextView item_record_name;//商品名字
    private TextView item_record_time;//时间
    private TextView item_record_money;//金额
    /**
     * Kept from the constructor so setData can look up the home_box_tv12 string.
     */
    Context context;

    public MangHeRecordViewHolder(Context context,  ViewGroup itemView) {
        super(itemView, R.layout.item_manghe_record);
        this.context  = context;
        item_record_name = $(R.id.item_record_name);
        item_record_time = $(R.id.item_record_time);
        item_record_money = $(R.id.item_record_money);
    }

    @Override
    public void setData(CabinetBean data) {
        super.setData(data);
        item_record_name.setText(data.getGoodsname());
        item_record_time.setText(SdfUtils.tenStamp2str7(data.getOpent()));
        // The converted double becomes a string through + "" before it fills the format's
        // placeholder.
        item_record_money.setText(String.format(context.getString(R.string.home_box_tv12), CurrencyUtil.changeFL2YDouble(data.getMoney())+""));
    }
}
