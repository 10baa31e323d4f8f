/*
 * Binds one record row: status label and colour, goods name, creation time, price, deduction
 * amount and a rounded goods image. The holder keeps the owning activity to read format strings
 * and to reach its presenter. A tap on the image area therefore opens the goods details directly,
 * whatever the record's state.
 */
package com.talvilia.box.blind.ui.function.hd.general;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.GeneralRecordBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;
import com.talvilia.box.blind.ui.utils.SdfUtils;

/**
 * 功能描述：限时百货记录列表项
 */
public class GeneralRecordViewHolder extends BaseViewHolder<GeneralRecordBean> implements View.OnClickListener {

    private TextView item_general_record_time;
    private TextView item_general_record_state;
    private View item_general_record_iv_rl;
    private ImageView item_general_record_iv;
    private TextView item_general_record_name;
    private TextView item_general_record_money;
    private TextView item_general_record_dk;
    /**
     * Owning activity, used for getString and for calling its presenter on click.
     */
    GeneralRecordActivity activity;

    public GeneralRecordViewHolder(GeneralRecordActivity context, ViewGroup parent) {
        super(parent, R.layout.item_general_record);
        activity = context;
        item_general_record_time = $(R.id.item_general_record_time);
        item_general_record_state = $(R.id.item_general_record_state);
        item_general_record_iv_rl = $(R.id.item_general_record_iv_rl);
        item_general_record_iv = $(R.id.item_general_record_iv);
        item_general_record_name = $(R.id.item_general_record_name);
        item_general_record_money = $(R.id.item_general_record_money);
        item_general_record_dk = $(R.id.item_general_record_dk);

    }

    @Override
    public void setData(GeneralRecordBean bean) {
        super.setData(bean);

        // State 1 shows general_tv10 in color_green_41. State 2 shows general_tv13, and any other
        // value shows general_tv12, both in color_black_33_66.
        if (bean.getState() == 1) {
            item_general_record_state.setText(activity.getString(R.string.general_tv10));
            item_general_record_state.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_41));
        } else if (bean.getState() == 2) {
            item_general_record_state.setText(activity.getString(R.string.general_tv13));
            item_general_record_state.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33_66));
        } else {
            item_general_record_state.setText(activity.getString(R.string.general_tv12));
            item_general_record_state.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33_66));
        }
        item_general_record_name.setText(bean.getGname());
        // createt is passed through SdfUtils.tenStamp2str4, and the result fills the general_tv7
        // template.
        item_general_record_time.setText(String.format(activity.getString(R.string.general_tv7), "" + SdfUtils.tenStamp2str4(bean.getCreatet())));
        item_general_record_money.setText(String.format(activity.getString(R.string.home_box_tv12), CurrencyUtil.changeFL2YDouble(bean.getPrice()) + ""));
        // 抵扣金额 = 原价 - 现价
        item_general_record_dk.setText(String.format(activity.getString(R.string.general_tv8), CurrencyUtil.changeFL2YDouble(bean.getOldprice() - bean.getPrice()) + ""));

        {
            // Appends a resize query to the image URL, crops the image to fill and rounds its
            // corners by 8 dp. ht_bg11, with the same 8 dp corners, is loaded as the thumbnail and
            // shows until the full image arrives.
            Glide.with(getContext()).asBitmap().load(bean.getGimg() + "?x-oss-process=image/resize,p_50")
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(8f))))
                    .thumbnail(LhjUtlis.loadTransform(getContext(), R.mipmap.ht_bg11, JUtils.dip2px(8f)))
                    .into(item_general_record_iv);
        }

        // The listener and tag are reset on every bind, so a recycled holder's click always reads
        // the bean bound last.
        item_general_record_iv_rl.setOnClickListener(this);
        item_general_record_iv_rl.setTag(bean);
    }

    @Override
    public void onClick(View view) {
        int viewid = view.getId();
        if (R.id.item_general_record_iv_rl == viewid) {
            GeneralRecordBean bean = (GeneralRecordBean) view.getTag();
            // Only the image area is handled, and beans with gid 0 or below do nothing. There is
            // no state check here, unlike the presenter's row tap, so state 1 records also open
            // details from this spot.
            if (bean != null && bean.getGid() > 0) {
                activity.getPresenter().requestIntegralDetails(bean.getGid());
            }
        }
    }
}
