/*
 * Binds one weekly ranking row: the rank badge or number, the avatar, the nickname, the first
 * reward's image and value text, and the row's count. Tapping the reward area opens that reward
 * through LhjUtlis.tiaozhuan with the owning activity. The tap is ignored when the row has no
 * reward or the reward's id or style is 0. Each bind stores the row's bean as the reward view's
 * tag, so the one click handler always reads the data currently bound to the recycled holder.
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

public class WeekBlessHistoryViewHolder extends BaseViewHolder<WeekBlessBean> implements View.OnClickListener {

    View item_week_bless_goods_ll;
    ImageView item_week_bless_lv_iv;
    TextView item_week_bless_lv_tv;
    ImageView item_week_bless_u_img;
    TextView item_week_bless_u_name;
    ImageView item_week_bless_goods_img;
    TextView item_week_bless_goods_desc;
    TextView item_week_bless_fq;
    /**
     * Used as the Context for LhjUtlis.tiaozhuan in onClick; a null activity makes the tap return
     * early.
     */
    WeekBlessHistoryActivity activity;

    public WeekBlessHistoryViewHolder(WeekBlessHistoryActivity activity, ViewGroup parent) {
        super(parent, R.layout.item_week_bless);
        this.activity = activity;
        item_week_bless_goods_ll = $(R.id.item_week_bless_goods_ll);
        item_week_bless_lv_iv = ($(R.id.item_week_bless_lv_iv));
        item_week_bless_lv_tv = ($(R.id.item_week_bless_lv_tv));
        item_week_bless_u_img = ($(R.id.item_week_bless_u_img));
        item_week_bless_u_name = ($(R.id.item_week_bless_u_name));
        item_week_bless_goods_img = ($(R.id.item_week_bless_goods_img));
        item_week_bless_goods_desc = ($(R.id.item_week_bless_goods_desc));
        item_week_bless_fq = ($(R.id.item_week_bless_fq));
    }


    @Override
    public void setData(WeekBlessBean data) {
        super.setData(data);
        // pos 1 and 2 get their own icons and every other value gets top33; since the icon is
        // hidden for pos 4 and above, top33 only shows for pos 3 or below 1.
        item_week_bless_lv_iv.setImageResource(data.getPos() == 1 ? R.mipmap.ic_week_bless_top11 : data.getPos() == 2 ? R.mipmap.ic_week_bless_top22 : R.mipmap.ic_week_bless_top33);
        // Ranks above 3 show as text, so pos 5 shows "5"; ranks 1 to 3 show an empty label and
        // rely on the icon.
        item_week_bless_lv_tv.setText(data.getPos() > 3 ? data.getPos() + "" : "");
        item_week_bless_lv_iv.setVisibility(data.getPos() < 4 ? View.VISIBLE : View.GONE);
        //头像
        Glide.with(getContext()).asBitmap().load(data.getImg()).dontAnimate()
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.ic_header_default).error(R.mipmap.ic_header_default))
                .into(item_week_bless_u_img);
        item_week_bless_u_name.setText(data.getNick());
        // Only the first reward of the list is shown and used for clicks.
        if (data.getReward().size() > 0) {
            RetentionRewardBean item = data.getReward().get(0);
            // Style 1 loads the remote image with the resize,p_50 processing parameter added to
            // its URL and falls back to ic_box_def2. Style 2 uses a local coupon drawable chosen
            // by id. Any other style loads the URL with a different fallback image.
            if (item.getStyle() == 1) {
                Glide
                        .with(getContext())
                        .asBitmap()
                        .load(item.getImg() + "?x-oss-process=image/resize,p_50")
                        .apply(new RequestOptions().fitCenter()
                                .error(R.mipmap.ic_box_def2)
                        )
                        .into(item_week_bless_goods_img);
            } else if (item.getStyle() == 2) {
                Glide.with(getContext()).clear(item_week_bless_goods_img);
                item_week_bless_goods_img.setImageResource(LhjUtlis.couponImg(item.getId()));
            } else {
                Glide
                        .with(getContext())
                        .asBitmap()
                        .load(item.getImg() + "?x-oss-process=image/resize,p_50")
                        .apply(new RequestOptions().fitCenter()
                                .error(R.mipmap.ht_bg11)
                        )
                        .into(item_week_bless_goods_img);
            }
            item_week_bless_goods_img.setVisibility(View.VISIBLE);
        } else {
            item_week_bless_goods_img.setVisibility(View.INVISIBLE);
        }
        // This later line decides the final visibility: with no reward the image ends GONE rather
        // than the INVISIBLE set just above.
        item_week_bless_goods_img.setVisibility(data.getReward().size() > 0 ? View.VISIBLE : View.GONE);
        // The value passed to the format string is num times price run through
        // CurrencyUtil.changeFL2YDouble4; num 2 and price 150 pass 300, followed by the reward
        // name.
        item_week_bless_goods_desc.setText(data.getReward().size() > 0
                ?
                String.format(
                        getContext().getString(R.string.week_blessing_tv12),
                        CurrencyUtil.changeFL2YDouble4(data.getReward().get(0).getNum() * data.getReward().get(0).getPrice()),
                        data.getReward().get(0).getName()) : "");
        item_week_bless_fq.setText(data.getNum() + "");

        // The tag is rewritten on every bind because holders are recycled; onClick reads the
        // reward from it rather than from a field.
        item_week_bless_goods_ll.setTag(data);
        item_week_bless_goods_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_week_bless_goods_ll:
                // The instanceof check also covers a null tag, so the tag == null test adds
                // nothing beyond it.
                if (v.getTag() == null || !(v.getTag() instanceof WeekBlessBean) || activity == null) {
                    return;
                }
                WeekBlessBean tag = (WeekBlessBean) v.getTag();
                if (tag.getReward().size() == 0) {
                    return;
                }
                RetentionRewardBean item = tag.getReward().get(0);
                // An id or style of 0 marks a reward with nothing to open, and the tap is ignored.
                if (item.getId() == 0 || item.getStyle() == 0) {
                    return;
                }
                LhjUtlis.tiaozhuan(activity, item.getId(), item.getStyle());
                break;
        }
    }
}
