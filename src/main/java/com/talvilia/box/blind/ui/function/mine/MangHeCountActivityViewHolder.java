/*
 * Binds one MangHeBoxBean into a row of the item_manghe_count layout. The row shows the box name,
 * its unopened count placed into a string resource, and its icon loaded by Glide.
 */
package com.talvilia.box.blind.ui.function.mine;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.MangHeBoxBean;

public class MangHeCountActivityViewHolder extends BaseViewHolder<MangHeBoxBean> {
    /**
     * Used to resolve the format string and as the Glide request context.
     */
    Context context;
    private TextView item_mc_name;
    private ImageView item_mc_iv;
    private TextView item_mc_num;

    public MangHeCountActivityViewHolder(Context context, ViewGroup parent) {
        super(parent, R.layout.item_manghe_count);
        this.context = context;
        item_mc_name = $(R.id.item_mc_name);
        item_mc_iv = $(R.id.item_mc_iv);
        item_mc_num = $(R.id.item_mc_num);
    }

    @Override
    public void setData(MangHeBoxBean mangHeBoxBean) {
        super.setData(mangHeBoxBean);
        item_mc_name.setText(mangHeBoxBean.getBoxname());
        // The unopened count is turned into a String and placed into the coupon_tv11 format, so
        // that resource must take a string argument.
        item_mc_num.setText(String.format(context.getString(R.string.coupon_tv11), mangHeBoxBean.getNotopencount() + ""));
        // A resize query is appended to the icon URL. The same default image appears while loading
        // and when loading fails.
        Glide.with(context).asBitmap()
                .load(mangHeBoxBean.getBoxicon() + "?x-oss-process=image/resize,p_100")
                .apply(new RequestOptions().placeholder(R.mipmap.ic_box_def2).error(R.mipmap.ic_box_def2))
                .into(item_mc_iv);
    }
}
