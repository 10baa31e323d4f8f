/*
 * Binds one points-mall list row to item_integral, which holds a single box card plus a seckill
 * group and a category group, each with up to four goods tiles. setData shows exactly one of the
 * three per row. Rows flagged as box items get the box card, id 100 gets the seckill group, and
 * every other row gets the category group with an id-based background. Each visible tile stores
 * its goods bean as its tag, and onClick reads that tag to open goods details using the owning
 * fragment's activity.
 */
package com.talvilia.box.blind.ui.function.integral;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.BaseApplication;
import com.talvilia.box.blind.ui.model.IntegralBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

/**
 * A single handler serves all eight goods tiles.
 */
public class IntegralViewHolder extends BaseViewHolder<IntegralBean> implements View.OnClickListener {

    //------------------------------------------特惠专区------------------------------------------------
    LinearLayout item_integral_seckill_ll = $(R.id.item_integral_seckill_ll);
    LinearLayout item_integral_seckill_pic_ll = $(R.id.item_integral_seckill_pic_ll);
    ImageView item_integral_seckill_pic = $(R.id.item_integral_seckill_pic);
    TextView item_integral_seckill_price = $(R.id.item_integral_seckill_price);
    LinearLayout item_integral_seckill_pic_ll2 = $(R.id.item_integral_seckill_pic_ll2);
    ImageView item_integral_seckill_pic2 = $(R.id.item_integral_seckill_pic2);
    TextView item_integral_seckill_price2 = $(R.id.item_integral_seckill_price2);
    LinearLayout item_integral_seckill_pic_ll3 = $(R.id.item_integral_seckill_pic_ll3);
    ImageView item_integral_seckill_pic3 = $(R.id.item_integral_seckill_pic3);
    TextView item_integral_seckill_price3 = $(R.id.item_integral_seckill_price3);
    LinearLayout item_integral_seckill_pic_ll4 = $(R.id.item_integral_seckill_pic_ll4);
    ImageView item_integral_seckill_pic4 = $(R.id.item_integral_seckill_pic4);
    TextView item_integral_seckill_price4 = $(R.id.item_integral_seckill_price4);
    //------------------------------------------积分专区------------------------------------------------
    LinearLayout item_integral_sll = $(R.id.item_integral_sll);
    ImageView item_integral_category_bg = $(R.id.item_integral_category_bg);
    LinearLayout item_integral_pic_ll = $(R.id.item_integral_pic_ll);
    ImageView item_integral_pic = $(R.id.item_integral_pic);
    TextView item_integral_price = $(R.id.item_integral_price);
    LinearLayout item_integral_pic_ll2 = $(R.id.item_integral_pic_ll2);
    ImageView item_integral_pic2 = $(R.id.item_integral_pic2);
    TextView item_integral_price2 = $(R.id.item_integral_price2);
    LinearLayout item_integral_pic_ll3 = $(R.id.item_integral_pic_ll3);
    ImageView item_integral_pic3 = $(R.id.item_integral_pic3);
    TextView item_integral_price3 = $(R.id.item_integral_price3);
    LinearLayout item_integral_pic_ll4 = $(R.id.item_integral_pic_ll4);
    ImageView item_integral_pic4 = $(R.id.item_integral_pic4);
    TextView item_integral_price4 = $(R.id.item_integral_price4);
    //------------------------------------------盲盒------------------------------------------------
    LinearLayout item_integral_box_ll;
    ImageView item_integral_box_pic;
    TextView item_integral_box_name;
    TextView item_integral_box_price;
    TextView item_integral_box_people;

    /**
     * Supplies the activity for goods details; onClick does nothing while it is null.
     */
    IntegralFragment fragment;

    /**
     * The seckill and category views are looked up by field initializers, which Java runs after
     * super has inflated the row layout; the box views are looked up here, also after super.
     */
    public IntegralViewHolder(ViewGroup parent, IntegralFragment fragment) {
        super(parent, R.layout.item_integral);
        this.fragment = fragment;
        item_integral_box_ll = $(R.id.item_integral_box_ll);
        item_integral_box_pic = $(R.id.item_integral_box_pic);
        item_integral_box_name = $(R.id.item_integral_box_name);
        item_integral_box_price = $(R.id.item_integral_box_price);
        item_integral_box_people = $(R.id.item_integral_box_people);
    }


    @Override
    public void setData(IntegralBean item) {
        super.setData(item);

        // Every branch sets the visibility of all three groups, because holders are reused and a
        // row must not keep a group left visible by a previous item.
        if (item.is_flag()) {
            item_integral_sll.setVisibility(View.GONE);//积分专区
            item_integral_seckill_ll.setVisibility(View.GONE);//秒杀专区
            // The image is center-cropped with 8dp rounded corners, and a rounded default box
            // image serves as the thumbnail until it arrives.
            Glide.with(getContext()).asBitmap().load(item.getImageout() + "?x-oss-process=image/resize,p_100").apply(new RequestOptions().dontAnimate().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(8)))).thumbnail(LhjUtlis.loadTransform(getContext(), R.mipmap.ic_box_def2, JUtils.dip2px(8))).into(item_integral_box_pic);

            item_integral_box_name.setText(item.getName());
            // For box rows, oldscore holds the box price and score holds its buy count, as filled
            // by addIntebralBean in the presenter.
            item_integral_box_price.setText(CurrencyUtil.changeFL2YDouble4(item.getOldscore()) + "");
            item_integral_box_people.setText(String.format(getContext().getString(R.string.integral_tv16), item.getScore() + ""));
            item_integral_box_ll.setVisibility(View.VISIBLE);//盲盒

        } else {
            item_integral_box_ll.setVisibility(View.GONE);//盲盒

            // Tile i is filled only when the goods list has more than i entries. Missing tiles
            // become INVISIBLE, not GONE, so they keep their space and the others keep their
            // positions. Two goods show tiles one and two and leave two blank slots.
            if (item.getId() == 100) {//秒杀专区
                 if (item.get_goodsList().size() > 0) {
                    setcategoryData(item.get_goodsList().get(0), item_integral_seckill_pic, item_integral_seckill_price);
                    item_integral_seckill_pic_ll.setVisibility(View.VISIBLE);
                    // The tag carries the goods bean that onClick opens; it is replaced on every
                    // bind that shows this tile.
                    item_integral_seckill_pic_ll.setTag(item.get_goodsList().get(0));
                    item_integral_seckill_pic_ll.setOnClickListener(this::onClick);
                } else {
                     item_integral_seckill_pic_ll.setVisibility(View.INVISIBLE);
                }
                if (item.get_goodsList().size() > 1) {
                    setcategoryData(item.get_goodsList().get(1), item_integral_seckill_pic2, item_integral_seckill_price2);
                    item_integral_seckill_pic_ll2.setVisibility(View.VISIBLE);
                    item_integral_seckill_pic_ll2.setTag(item.get_goodsList().get(1));
                    item_integral_seckill_pic_ll2.setOnClickListener(this::onClick);
                } else {
                    item_integral_seckill_pic_ll2.setVisibility(View.INVISIBLE);
                }
                if (item.get_goodsList().size() > 2) {
                    setcategoryData(item.get_goodsList().get(2), item_integral_seckill_pic3, item_integral_seckill_price3);
                    item_integral_seckill_pic_ll3.setVisibility(View.VISIBLE);
                    item_integral_seckill_pic_ll3.setTag(item.get_goodsList().get(2));
                    item_integral_seckill_pic_ll3.setOnClickListener(this::onClick);
                } else {
                    item_integral_seckill_pic_ll3.setVisibility(View.INVISIBLE);
                }
                if (item.get_goodsList().size() > 3) {
                    setcategoryData(item.get_goodsList().get(3), item_integral_seckill_pic4, item_integral_seckill_price4);
                    item_integral_seckill_pic_ll4.setVisibility(View.VISIBLE);
                    item_integral_seckill_pic_ll4.setTag(item.get_goodsList().get(3));
                    item_integral_seckill_pic_ll4.setOnClickListener(this::onClick);
                } else {
                    item_integral_seckill_pic_ll4.setVisibility(View.INVISIBLE);
                }
                item_integral_sll.setVisibility(View.GONE);//积分专区
                item_integral_seckill_ll.setVisibility(View.VISIBLE);//秒杀专区
            } else {
                //------------------------------------------积分专区------------------------------------------------
                if (item.get_goodsList().size() > 0) {
                    // The same four-tile rule as the seckill group, applied to the category
                    // group's views.
                    setcategoryData(item.get_goodsList().get(0), item_integral_pic, item_integral_price);
                    item_integral_pic_ll.setVisibility(View.VISIBLE);
                    item_integral_pic_ll.setTag(item.get_goodsList().get(0));
                    item_integral_pic_ll.setOnClickListener(this::onClick);
                } else {
                    item_integral_pic_ll.setVisibility(View.INVISIBLE);
                }
                if (item.get_goodsList().size() > 1) {
                    setcategoryData(item.get_goodsList().get(1), item_integral_pic2, item_integral_price2);
                    item_integral_pic_ll2.setVisibility(View.VISIBLE);
                    item_integral_pic_ll2.setTag(item.get_goodsList().get(1));
                    item_integral_pic_ll2.setOnClickListener(this::onClick);
                } else {
                    item_integral_pic_ll2.setVisibility(View.INVISIBLE);
                }
                if (item.get_goodsList().size() > 2) {
                    setcategoryData(item.get_goodsList().get(2), item_integral_pic3, item_integral_price3);
                    item_integral_pic_ll3.setVisibility(View.VISIBLE);
                    item_integral_pic_ll3.setTag(item.get_goodsList().get(2));
                    item_integral_pic_ll3.setOnClickListener(this::onClick);
                } else {
                    item_integral_pic_ll3.setVisibility(View.INVISIBLE);
                }
                if (item.get_goodsList().size() > 3) {
                    setcategoryData(item.get_goodsList().get(3), item_integral_pic4, item_integral_price4);
                    item_integral_pic_ll4.setVisibility(View.VISIBLE);
                    item_integral_pic_ll4.setTag(item.get_goodsList().get(3));
                    item_integral_pic_ll4.setOnClickListener(this::onClick);
                } else {
                    item_integral_pic_ll4.setVisibility(View.INVISIBLE);
                }
                // The background depends on the category id; see categoryImg for the fallback.
                item_integral_category_bg.setImageResource(categoryImg(item.getId()));//类目背景图
                item_integral_sll.setVisibility(View.VISIBLE);//积分专区
                item_integral_seckill_ll.setVisibility(View.GONE);//秒杀专区
            }
        }
    }

    /**
     * Uses the same crop and 8dp corners as the box card but a different placeholder. It shows
     * oldscore, converted by CurrencyUtil, as the price.
     */
    public void setcategoryData(IntegralBean bean, ImageView img, TextView price) {
        Glide.with(getContext()).asBitmap().load(bean.getImageout() + "?x-oss-process=image/resize,p_50").apply(new RequestOptions().dontAnimate().transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(8)))).thumbnail(LhjUtlis.loadTransform(getContext(), R.mipmap.ht_bg11, JUtils.dip2px(8))).into(img);
        price.setText(CurrencyUtil.changeFL2YDouble4(bean.getOldscore()) + "");
    }


    @Override
    public void onClick(View view) {
        // Only the tiles are wired to this handler, and each receives its tag before its listener,
        // so the tag is the bean of the goods that tile currently shows.
        IntegralBean item = (IntegralBean) view.getTag();
        switch (view.getId()) {
            case R.id.item_integral_seckill_pic_ll:
            case R.id.item_integral_seckill_pic_ll2:
            case R.id.item_integral_seckill_pic_ll3:
            case R.id.item_integral_seckill_pic_ll4:
            case R.id.item_integral_pic_ll:
            case R.id.item_integral_pic_ll2:
            case R.id.item_integral_pic_ll3:
            case R.id.item_integral_pic_ll4:
                // Opens details the same way as requestDetails in the presenter: by goods id, with
                // false and 0.
                if (item != null&&fragment!=null)
                    BaseApplication.getInstance().requestGoodsDetailsIntegral(fragment.getActivity(), item.getId(), false, 0);
                break;
        }
    }

    /**
     * 当前类目对应的图片
     */
    public int categoryImg(int id) {
        // Ids 1 to 6 and 9 have their own images. Any other id, such as 7 or 0, keeps the
        // ic_category_1 default set here.
        int pos = R.mipmap.ic_category_1;
        switch (id) {
            case 1:
                pos = R.mipmap.ic_category_1;
                break;
            case 2:
                pos = R.mipmap.ic_category_2;
                break;
            case 3:
                pos = R.mipmap.ic_category_3;
                break;
            case 4:
                pos = R.mipmap.ic_category_4;
                break;
            case 5:
                pos = R.mipmap.ic_category_5;
                break;
            case 6:
                pos = R.mipmap.ic_category_6;
                break;
            case 9:
                pos = R.mipmap.ic_category_9;
                break;
        }
        return pos;
    }
}
