/*
 * Binds one row of the ranking list: a rank badge or rank number, a round avatar, the nickname,
 * the first reward's image and value text, and a count. The row's bean is stored as the tag on the
 * reward area, and a tap there opens the reward through LhjUtlis.tiaozhuan using its id and style.
 */
package com.talvilia.box.blind.ui.function.hd.bless;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.RetentionRewardBean;
import com.talvilia.box.blind.ui.model.WeekBlessBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

public class WeekBlessListViewHolder extends BaseViewHolder<WeekBlessBean> implements View.OnClickListener {
    /**
     * Kept for navigation on tap; onClick does nothing while it is null.
     */
    WeekBlessListActivity activity;
    ImageView item_week_bless_lv_iv,item_week_bless_u_img,item_week_bless_goods_img;
    TextView item_week_bless_lv_tv,item_week_bless_u_name,item_week_bless_goods_desc,item_week_bless_fq;
    View item_week_bless_goods_ll;

    public WeekBlessListViewHolder(WeekBlessListActivity ctx, ViewGroup parent) {
        super(parent, R.layout.item_week_bless);
        this.activity = ctx;
        item_week_bless_goods_ll = $(R.id.item_week_bless_goods_ll);
        item_week_bless_lv_iv = $(R.id.item_week_bless_lv_iv);
        item_week_bless_lv_tv = $(R.id.item_week_bless_lv_tv);
        item_week_bless_u_img = $(R.id.item_week_bless_u_img);
        item_week_bless_u_name = $(R.id.item_week_bless_u_name);
        item_week_bless_goods_img = $(R.id.item_week_bless_goods_img);
        item_week_bless_goods_desc = $(R.id.item_week_bless_goods_desc);
        item_week_bless_fq = $(R.id.item_week_bless_fq);
    }

    @Override
    public void setData(WeekBlessBean data) {
        super.setData(data);
        // Position 1 gets top11, 2 gets top22 and every other value gets top33. For example, pos 5
        // shows the text "5" and hides the icon, and pos 2 shows top22 with empty text.
        item_week_bless_lv_iv.setImageResource(data.getPos() == 1 ? R.mipmap.ic_week_bless_top11 : data.getPos() == 2 ? R.mipmap.ic_week_bless_top22 : R.mipmap.ic_week_bless_top33);
        item_week_bless_lv_tv.setText(data.getPos() > 3? data.getPos()+"":"");
        item_week_bless_lv_iv.setVisibility(data.getPos() > 3? View.GONE: View.VISIBLE);
        Glide.with(getContext())
                .asBitmap()
                .load(data.getImg())
                .dontAnimate()
                .apply(new RequestOptions()
                        .circleCrop()
                        .placeholder(R.mipmap.ic_header_default)
                        .error(R.mipmap.ic_header_default))
                .into(item_week_bless_u_img);
        item_week_bless_u_name.setText(data.getNick());
        // Only the first reward is shown. Style 1 and unknown styles both load the remote image
        // with a resize query appended and differ only in the error image; style 2 uses a local
        // coupon drawable chosen by id.
        if (data.getReward().size() > 0) {
            RetentionRewardBean o = data.getReward().get(0);
            if(o.getStyle() ==1){
                Glide.with(getContext())
                        .asBitmap()
                        .load(o.getImg() + "?x-oss-process=image/resize,p_50")
                        .apply(new RequestOptions()
                                .fitCenter()
                                .error(R.mipmap.ic_box_def2))
                        .into(item_week_bless_goods_img);
            }else if(o.getStyle() ==2){
                item_week_bless_goods_img.setImageResource(LhjUtlis.couponImg(o.getId()));
            }else {
                Glide.with(getContext())
                        .asBitmap()
                        .load(o.getImg() + "?x-oss-process=image/resize,p_50")
                        .apply(new RequestOptions()
                                .fitCenter()
                                .error(R.mipmap.ht_bg11))
                        .into(item_week_bless_goods_img);
            }
            item_week_bless_goods_img.setVisibility(View.VISIBLE);
        } else {
            item_week_bless_goods_img.setVisibility(View.INVISIBLE);
        }
        // Overrides the visibility set just above, so a row with no reward ends up GONE rather
        // than INVISIBLE.
        item_week_bless_goods_img.setVisibility(data.getReward().size() > 0? View.VISIBLE: View.GONE);
        // The value passed in is num times price of the first reward; for example num 2 and price
        // 150 passes 300 to changeFL2YDouble4, and the result is formatted together with the
        // reward name.
        item_week_bless_goods_desc.setText(data.getReward().size() > 0? String.format(getContext().getString(R.string.week_blessing_tv12), CurrencyUtil.changeFL2YDouble4(data.getReward().get(0).getNum() * data.getReward().get(0).getPrice()), data.getReward().get(0).getName()): "");
        item_week_bless_fq.setText(data.getNum()+"");
        // The tag is reset on every bind, so a recycled row always reports the bean it currently
        // shows.
        item_week_bless_goods_ll.setTag(data);
        item_week_bless_goods_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The view id, tag type and activity are all checked before the tag is cast.
        if(view.getId() == R.id.item_week_bless_goods_ll && view.getTag() != null && view.getTag() instanceof WeekBlessBean && activity != null){
            WeekBlessBean data = (WeekBlessBean) view.getTag();
            int size = data.getReward().size();
            if (size == 0) return;
            RetentionRewardBean ww = data.getReward().get(0);
            // A reward id of 0 or a style of 0 means there is nowhere to navigate.
            if(ww.getId() == 0 || ww.getStyle() == 0) return;
            LhjUtlis.tiaozhuan(activity,ww.getId(),ww.getStyle());
        }
    }
}
