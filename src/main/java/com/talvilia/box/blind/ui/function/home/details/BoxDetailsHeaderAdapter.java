/*
 * Builds the header view of a box-details list and fills it with the box's rates, its prize items
 * and per-rank counts. onCreateView inflates the layout. onBindView looks up every sub-view, has
 * the activity prepare its box data, then writes the five rates and hides rows whose rate is empty
 * or zero. The activity then passes three item lists to setgoodsLvData, which fill one slot, up to
 * three slots and up to four slots, and passes counts to setDataNum. Both methods use fields that
 * onBindView assigns, so they need it to have run first. Tapping a filled slot reads the item
 * stored as that view's tag and asks the activity's presenter for that item's details.
 */
package com.talvilia.box.blind.ui.function.home.details;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.MangHeBoxDetailsBean;
import com.talvilia.box.blind.ui.model.RankNumBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is both the list header item and the click listener shared by every item slot, so
 * onClick tells slots apart only by their view tags.
 */
public class BoxDetailsHeaderAdapter implements RecyclerArrayAdapter.ItemView, View.OnClickListener {
    private ImageView level_1_img_1, level_2_img_1,
            level_3_img_1, level_3_img_2,
            level_4_img_1, level_4_img_2, level_4_img_3,
            level_5_img;
    /**
     * Slot containers whose tags hold the shown item, plus the three block containers (level_5,
     * level_4, level_3) that are hidden when their list is empty.
     */
    private View
            level_3, //四个框
            level_3_1, level_3_2,
            level_2_1, level_1_1, level_4,//三个框
            level_4_1, level_4_2, level_4_3,
            level_5;//只一个框

    /**
     * Used as the Glide context, for drawables and strings, and for its presenter and current box
     * bean.
     */
    private BoxDetailsActivity activity;
    private TextView level_5_name,

            view_box_details_price55,
            view_box_details_price41, view_box_details_price42, view_box_details_price43,
            view_box_details_price31, view_box_details_price32, view_box_details_price22, view_box_details_price11,
            view_box_details_num1, view_box_details_num2, view_box_details_num3, view_box_details_num4, view_box_details_num5;
    /**
     * rl1 to rl5 are the rate rows shown or hidden by changeRateUI; rl11_1 to rl11_4 take the rank
     * badge background of the four-slot block.
     */
    private View view_box_details_rl1, view_box_details_rl2,
            view_box_details_rl3, view_box_details_rl4,
            view_box_details_rl5, view_box_details_rl11_1,
            view_box_details_rl11_2, view_box_details_rl11_3, view_box_details_rl11_4;
    /**
     * Receive the rate texts with every percent sign removed.
     */
    TextView view_box_details_bf1, view_box_details_bf2, view_box_details_bf3, view_box_details_bf4, view_box_details_bf5;

    public BoxDetailsHeaderAdapter(BoxDetailsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Slots with no item get a null tag from setgoodsLvData, so tapping them does nothing;
        // block containers never get a listener.
        MangHeBoxDetailsBean tag = (MangHeBoxDetailsBean) v.getTag();
        if (tag != null) {
            // Combines the box type of the activity's current box with the tapped item's id.
            activity.getPresenter().requestDetails(activity.mangHeBoxBean.getBoxtype(), tag.getId());
        }

    }

    @Override
    public View onCreateView(ViewGroup parent) {
        LayoutInflater context = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the list attaches the returned view itself.
        View inflate = context.inflate(R.layout.view_box_details, parent, false);
        return inflate;
    }

    public void loadTxt(int txt, TextView tv) {
        // Concatenating with an empty string turns the converted amount into text; slots without
        // an item pass 0.
        tv.setText("" + CurrencyUtil.changeFL2YDouble4(txt));
    }

    public void loadImg(String url, ImageView imageView, View rl11_1, int rank) {
        // The appended query asks the image server for a copy scaled to 50 percent; the error
        // drawable is shown if the load fails.
        Glide.with(activity).asBitmap().load(url + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions()
                        .error(R.mipmap.ic_goods_wen)
                        .centerCrop()
                )
                .into(imageView);
        int resId;
        // Picks the corner badge from the item's rank: 2 and 3 have their own drawables, and any
        // other value falls to the default. That includes the 0 that setgoodsLvData passes for an
        // empty slot.
        switch (rank) {
            case 2:
                resId = R.mipmap.ic_gem_22;
                break;
            case 3:
                resId = R.mipmap.ic_gem_33;
                break;
            default:
                resId = R.mipmap.ic_gem_11;
                break;
        }
        rl11_1.setBackground(ContextCompat.getDrawable(activity, resId));//角标资源
    }

    /**
     * Same image load without a badge, used for the one-slot and three-slot blocks.
     */
    public void loadImg(String url, ImageView imageView) {
        Glide.with(activity).asBitmap().load(url + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions()
                        .error(R.mipmap.ic_goods_wen)
                        .centerCrop())
                .into(imageView);
    }

    /**
     * Only the first one, three and four entries of data5, data4 and data3 are shown; extra
     * entries are ignored and the lists must not be null. Example: data3 with two items fills
     * slots one and two, while slots three and four get price 0, an empty URL, rank 0 (default
     * badge) and a null tag, yet the block stays visible.
     */
    public void setgoodsLvData(List<MangHeBoxDetailsBean> data5, List<MangHeBoxDetailsBean> data4, List<MangHeBoxDetailsBean> data3) {

        // An empty list hides the whole single-slot block instead of showing blank values.
        if (data5.size() > 0) {
            level_5_name.setText(data5.get(0).getName());
            loadTxt(data5.get(0).getPrice(), view_box_details_price55);
            loadImg(data5.get(0).getShowwinimg(), level_5_img);
            level_5.setTag(data5.get(0));
            level_5.setOnClickListener(this);
            level_5.setVisibility(View.VISIBLE);
        } else {
            level_5.setVisibility(View.GONE);
        }
        if (data4.size() > 0) {
            loadTxt(data4.get(0).getPrice(), view_box_details_price41);
            loadImg(data4.get(0).getShowwinimg(), level_4_img_1);
            // Each optional slot checks the list size first, so a short list never causes an
            // out-of-range access.
            loadTxt(data4.size() > 1 ? data4.get(1).getPrice() : 0, view_box_details_price42);
            loadImg(data4.size() > 1 ? data4.get(1).getShowwinimg() : "", level_4_img_2);
            loadTxt(data4.size() > 2 ? data4.get(2).getPrice() : 0, view_box_details_price43);
            loadImg(data4.size() > 2 ? data4.get(2).getShowwinimg() : "", level_4_img_3);
            // The tags are what onClick reads back, so tags and listeners must be set together for
            // each slot.
            level_4_1.setTag(data4.get(0));
            level_4_2.setTag(data4.size() > 1 ? data4.get(1) : null);
            level_4_3.setTag(data4.size() > 2 ? data4.get(2) : null);
            level_4_1.setOnClickListener(this);
            level_4_2.setOnClickListener(this);
            level_4_3.setOnClickListener(this);
            level_4.setVisibility(View.VISIBLE);
        } else {
            level_4.setVisibility(View.GONE);
        }
        if (data3.size() > 0) {
            loadTxt(data3.get(0).getPrice(), view_box_details_price31);
            // Unlike the other blocks, these slots also set a rank badge on their rl11 view.
            loadImg(data3.get(0).getShowwinimg(), level_3_img_1, view_box_details_rl11_1, data3.get(0).getRank());
            loadTxt(data3.size() > 1 ? data3.get(1).getPrice() : 0, view_box_details_price32);
            loadImg(data3.size() > 1 ? data3.get(1).getShowwinimg() : "", level_3_img_2, view_box_details_rl11_2, data3.size() > 1 ? data3.get(1).getRank() : 0);
            // The third and fourth entries go to the level_2 and level_1 views, which sit inside
            // the level_3 container.
            loadTxt(data3.size() > 2 ? data3.get(2).getPrice() : 0, view_box_details_price22);
            loadImg(data3.size() > 2 ? data3.get(2).getShowwinimg() : "", level_2_img_1, view_box_details_rl11_3, data3.size() > 2 ? data3.get(2).getRank() : 0);
            loadTxt(data3.size() > 3 ? data3.get(3).getPrice() : 0, view_box_details_price11);
            loadImg(data3.size() > 3 ? data3.get(3).getShowwinimg() : "", level_1_img_1, view_box_details_rl11_4, data3.size() > 3 ? data3.get(3).getRank() : 0);
            level_3_1.setTag(data3.get(0));
            level_3_2.setTag(data3.size() > 1 ? data3.get(1) : null);
            level_2_1.setTag(data3.size() > 2 ? data3.get(2) : null);
            level_1_1.setTag(data3.size() > 3 ? data3.get(3) : null);
            level_3_1.setOnClickListener(this);
            level_3_2.setOnClickListener(this);
            level_2_1.setOnClickListener(this);
            level_1_1.setOnClickListener(this);
            level_3.setVisibility(View.VISIBLE);
        } else {
            level_3.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindView(View convertView) {
        // Runs each time the header is bound and reassigns every field from the given view, so the
        // fields always point at the latest bound view.
        level_5 = convertView.findViewById(R.id.view_box_details_rl55_cl);
        level_5_name = convertView.findViewById(R.id.view_box_details_tv55);
        level_5_img = convertView.findViewById(R.id.view_box_details_iv55);

        level_4 = convertView.findViewById(R.id.view_box_details_ll4);
        level_4_1 = convertView.findViewById(R.id.view_box_details_rl441_cl);
        level_4_2 = convertView.findViewById(R.id.view_box_details_rl442_cl);
        level_4_3 = convertView.findViewById(R.id.view_box_details_rl443_cl);
        level_4_img_1 = convertView.findViewById(R.id.view_box_details_iv441);
        level_4_img_2 = convertView.findViewById(R.id.view_box_details_iv442);
        level_4_img_3 = convertView.findViewById(R.id.view_box_details_iv443);

        level_3 = convertView.findViewById(R.id.view_box_details_ll3);
        level_3_1 = convertView.findViewById(R.id.view_box_details_rl331_cl);
        level_3_2 = convertView.findViewById(R.id.view_box_details_rl332_cl);
        level_2_1 = convertView.findViewById(R.id.view_box_details_rl22_cl);
        level_1_1 = convertView.findViewById(R.id.view_box_details_rl11_cl);
        view_box_details_rl11_1 = convertView.findViewById(R.id.view_box_details_rl11_1);
        view_box_details_rl11_2 = convertView.findViewById(R.id.view_box_details_rl11_2);
        view_box_details_rl11_3 = convertView.findViewById(R.id.view_box_details_rl11_3);
        view_box_details_rl11_4 = convertView.findViewById(R.id.view_box_details_rl11_4);
        level_3_img_1 = convertView.findViewById(R.id.view_box_details_iv331);
        level_3_img_2 = convertView.findViewById(R.id.view_box_details_iv332);
        level_2_img_1 = convertView.findViewById(R.id.view_box_details_iv22);
        level_1_img_1 = convertView.findViewById(R.id.view_box_details_iv11);

        view_box_details_rl1 = convertView.findViewById(R.id.view_box_details_rl1);
        view_box_details_rl2 = convertView.findViewById(R.id.view_box_details_rl2);
        view_box_details_rl3 = convertView.findViewById(R.id.view_box_details_rl3);
        view_box_details_rl4 = convertView.findViewById(R.id.view_box_details_rl4);
        view_box_details_rl5 = convertView.findViewById(R.id.view_box_details_rl5);
        view_box_details_bf1 = convertView.findViewById(R.id.view_box_details_bf1);
        view_box_details_bf2 = convertView.findViewById(R.id.view_box_details_bf2);
        view_box_details_bf3 = convertView.findViewById(R.id.view_box_details_bf3);
        view_box_details_bf4 = convertView.findViewById(R.id.view_box_details_bf4);
        view_box_details_bf5 = convertView.findViewById(R.id.view_box_details_bf5);

        view_box_details_price55 = convertView.findViewById(R.id.view_box_details_price55);
        view_box_details_price41 = convertView.findViewById(R.id.view_box_details_price41);
        view_box_details_price42 = convertView.findViewById(R.id.view_box_details_price42);
        view_box_details_price43 = convertView.findViewById(R.id.view_box_details_price43);
        view_box_details_price31 = convertView.findViewById(R.id.view_box_details_price31);
        view_box_details_price32 = convertView.findViewById(R.id.view_box_details_price32);
        view_box_details_price22 = convertView.findViewById(R.id.view_box_details_price22);
        view_box_details_price11 = convertView.findViewById(R.id.view_box_details_price11);

        view_box_details_num1 = convertView.findViewById(R.id.view_box_details_num1);
        view_box_details_num2 = convertView.findViewById(R.id.view_box_details_num2);
        view_box_details_num3 = convertView.findViewById(R.id.view_box_details_num3);
        view_box_details_num4 = convertView.findViewById(R.id.view_box_details_num4);
        view_box_details_num5 = convertView.findViewById(R.id.view_box_details_num5);
        // Must run before getRate is read, because the rates come from the activity's box bean.
        activity.setboxdata();
        ArrayList<String> rates = activity.mangHeBoxBean.getRate();
        // Removes all percent signs, so "12.5%" shows as "12.5"; a missing entry shows "0" because
        // the int 0 joined with an empty string gives "0".
        view_box_details_bf1.setText((rates.size() > 0 ? rates.get(0).replaceAll("%", "") : 0) + "");
        view_box_details_bf2.setText((rates.size() > 1 ? rates.get(1).replaceAll("%", "") : 0) + "");
        view_box_details_bf3.setText((rates.size() > 2 ? rates.get(2).replaceAll("%", "") : 0) + "");
        view_box_details_bf4.setText((rates.size() > 3 ? rates.get(3).replaceAll("%", "") : 0) + "");
        view_box_details_bf5.setText((rates.size() > 4 ? rates.get(4).replaceAll("%", "") : 0) + "");
        // Rows are only shown or hidden when their rate exists; for missing entries the row keeps
        // whatever visibility it already had.
        if (rates.size() > 0) {
            changeRateUI(rates.get(0), view_box_details_rl1);
        }
        if (rates.size() > 1) {
            changeRateUI(rates.get(1), view_box_details_rl2);
        }
        if (rates.size() > 2) {
            changeRateUI(rates.get(2), view_box_details_rl3);
        }
        if (rates.size() > 3) {
            changeRateUI(rates.get(3), view_box_details_rl4);
        }
        if (rates.size() > 4) {
            changeRateUI(rates.get(4), view_box_details_rl5);
        }
    }

    /**
     * Maps the first five counts to the five labels in order; missing entries pass 0, which hides
     * that label.
     */
    public void setDataNum(List<RankNumBean> listNums) {
        changeRateUI2(listNums.size() > 0 ? listNums.get(0).getNum() : 0, view_box_details_num1);
        changeRateUI2(listNums.size() > 1 ? listNums.get(1).getNum() : 0, view_box_details_num2);
        changeRateUI2(listNums.size() > 2 ? listNums.get(2).getNum() : 0, view_box_details_num3);
        changeRateUI2(listNums.size() > 3 ? listNums.get(3).getNum() : 0, view_box_details_num4);
        changeRateUI2(listNums.size() > 4 ? listNums.get(4).getNum() : 0, view_box_details_num5);
    }

    /**
     * A positive count goes into the home_box_details_tv11 format string as text, so 3 is inserted
     * as "3"; zero or negative clears and hides the label.
     */
    public void changeRateUI2(int listNums, TextView view_box_details_rl1) {
        if (listNums > 0) {
            view_box_details_rl1.setText(String.format(activity.getString(R.string.home_box_details_tv11), listNums + ""));
            view_box_details_rl1.setVisibility(View.VISIBLE);
        } else {
            view_box_details_rl1.setText("");
            view_box_details_rl1.setVisibility(View.GONE);
        }
    }

    public void changeRateUI(String listNums, View view_box_details_rl1) {
        // TextUtils.isEmpty also covers null. Only the exact strings "0" and "0%" count as zero,
        // so "0.0%" still shows its row.
        if (TextUtils.isEmpty(listNums) || listNums.equals("0") || listNums.equals("0%")) {
            view_box_details_rl1.setVisibility(View.GONE);
        } else {
            view_box_details_rl1.setVisibility(View.VISIBLE);
        }
    }
}
