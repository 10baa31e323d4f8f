/*
 * Draws one step of the tracking timeline. The row at position 0 gets a red marker and a red
 * connector, and its two top spacers are made invisible. Every other row gets a grey marker and a
 * grey connector, and its spacers are removed. The connector below a row is hidden on the last row
 * only, found by comparing the adapter position with the activity's size, so size must match the
 * list length.
 */
package com.talvilia.box.blind.ui.function.mine.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.OrderLogisticsDataBean;

public class OrderLogisticsViewHolder extends BaseViewHolder<OrderLogisticsDataBean> {


    /**
     * The activity is kept only to read its size field when binding.
     */
    OrderLogisticsActivity activity;

    public OrderLogisticsViewHolder(OrderLogisticsActivity activity, ViewGroup itemView) {
        super(itemView, R.layout.item_order_logistics);
        this.activity = activity;
    }
    private ImageView item_order_logistics_red;
    private TextView item_order_logistics_gary;

    private View item_order_logistics_first_v,item_order_logistics_first_v2,item_order_logistics_line;
    private  TextView item_order_logistics_txt;
    private TextView item_order_logistics_time;

    {
        // Instance initializers run after the super constructor has inflated item_order_logistics,
        // so these lookups find views in that layout.
        item_order_logistics_red = (ImageView) $(R.id.item_order_logistics_red);
        item_order_logistics_gary = (TextView) $(R.id.item_order_logistics_gary);
        item_order_logistics_first_v = $(R.id.item_order_logistics_first_v);
        item_order_logistics_first_v2 = $(R.id.item_order_logistics_first_v2);
        item_order_logistics_line = $(R.id.item_order_logistics_line);
        item_order_logistics_txt = (TextView) $(R.id.item_order_logistics_txt);
        item_order_logistics_time = (TextView) $(R.id.item_order_logistics_time);
    }

    @Override
    public void setData(OrderLogisticsDataBean data) {
        super.setData(data);
        if (getAdapterPosition() == 0) {
            // INVISIBLE keeps the spacers' room in the layout, while the GONE used in the other
            // branch removes it, so the first row lays out differently from the rest.
            item_order_logistics_first_v.setVisibility(View.INVISIBLE);
            item_order_logistics_first_v2.setVisibility(View.INVISIBLE);
            item_order_logistics_red.setVisibility(View.VISIBLE);
            item_order_logistics_gary.setVisibility(View.GONE);
            item_order_logistics_line.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_red_ff));
        } else {
            item_order_logistics_first_v.setVisibility(View.GONE);
            item_order_logistics_first_v2.setVisibility(View.GONE);
            item_order_logistics_red.setVisibility(View.GONE);
            item_order_logistics_gary.setVisibility(View.VISIBLE);
            item_order_logistics_line.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_gary_ed));

        }
        // With size 4, only position 3 hides its connector; a size that does not match the
        // adapter's item count would hide it on the wrong row.
        item_order_logistics_line.setVisibility(activity.size-1==getAdapterPosition()?View.GONE:View.VISIBLE);
        item_order_logistics_txt.setText(data.getContext());
        item_order_logistics_time.setText(data.getTime());
    }
}
