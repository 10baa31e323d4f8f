/*
 * Binds one puzzle list row: image, name, price, and one of three buttons. The button is chosen
 * from the entry's getZhekou(), getBuy() and getDealt() values and the activity's nowt and lt.
 * Each button carries the bound entry as its tag and passes it to the presenter's requestDetails.
 */
package com.talvilia.box.blind.ui.function.hd.puzzle;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.PuzzleBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.JUtils;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

public class LuckyPuzzleMenuViewHolder extends BaseViewHolder<PuzzleBean> implements View.OnClickListener {
    LuckyPuzzleMenuActivity activity;
    View item_puzzle_line = $(R.id.item_puzzle_line);
    ImageView item_puzzle_menu_pic = $(R.id.item_puzzle_menu_pic);
    TextView item_puzzle_menu_name = $(R.id.item_puzzle_menu_name);
    TextView item_puzzle_menu_price2 = $(R.id.item_puzzle_menu_price2);
    TextView item_puzzle_menu_price = $(R.id.item_puzzle_menu_price);
    TextView item_puzzle_menu_btn1 = $(R.id.item_puzzle_menu_btn1);
    TextView item_puzzle_menu_btn2 = $(R.id.item_puzzle_menu_btn2);
    TextView item_puzzle_menu_btn3 = $(R.id.item_puzzle_menu_btn3);

    public LuckyPuzzleMenuViewHolder(LuckyPuzzleMenuActivity activity, ViewGroup parent) {
        super(parent, R.layout.item_puzzle_menu);
        // Set once here because holders are reused; only the text changes per bind, so the
        // strike-through stays on the old-price label.
        item_puzzle_menu_price2.setPaintFlags(item_puzzle_menu_price2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        this.activity = activity;
    }

    @Override
    public void setData(PuzzleBean data) {
        super.setData(data);
        // The separator shows only on the first row.
        item_puzzle_line.setVisibility(getLayoutPosition() == 0 ? View.VISIBLE : View.GONE);
        // A resize query is appended to the image URL, and a rounded local drawable is shown as
        // the thumbnail while the image loads.
        Glide.with(getContext())
                .asBitmap()
                .load(data.getGoodimg() + "?x-oss-process=image/resize,p_50")
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(JUtils.dip2px(4)))
                )
                .thumbnail(LhjUtlis.loadTransform(getContext(), R.mipmap.ht_bg11, JUtils.dip2px(4)))
                .into(item_puzzle_menu_pic);
        item_puzzle_menu_name.setText(data.getGoodname());
        // With getZhekou() above 0, the shown price is getGoodprice() times getZhekou()/100,
        // truncated to long before formatting. For example, 1999 at 80 gives 1599.2, which is
        // formatted from 1599, with the full price struck through beside it.
        if (data.getZhekou() > 0) {
            item_puzzle_menu_price.setText(CurrencyUtil.changeFL2YDouble4((long) (data.getGoodprice() * LuckyPuzzleMenuActivity.discountLv(data.getZhekou()))) + "");
            item_puzzle_menu_price2.setText(String.format(getContext().getString(R.string.home_box_tv12), CurrencyUtil.changeFL2YDouble4(data.getGoodprice()) + ""));
            // btn2 appears when getBuy() or getDealt() is 0 or less, or when activity.nowt minus
            // getDealt() is below activity.lt; otherwise btn3 appears. For example, nowt 1000,
            // dealt 900 and lt 300 give 100 < 300, so btn2. btn1 is set INVISIBLE rather than
            // GONE, so it still takes up its space.
            if (data.getBuy() <= 0 || data.getDealt() <= 0 || activity.nowt - data.getDealt() < activity.lt) {
                item_puzzle_menu_btn1.setVisibility(View.INVISIBLE);
                item_puzzle_menu_btn2.setVisibility(View.VISIBLE);
                item_puzzle_menu_btn3.setVisibility(View.GONE);
            } else {
                item_puzzle_menu_btn1.setVisibility(View.INVISIBLE);
                item_puzzle_menu_btn2.setVisibility(View.GONE);
                item_puzzle_menu_btn3.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a positive getZhekou(), the full price shows, the old-price text is cleared
            // and only btn1 is visible.
            item_puzzle_menu_price.setText(CurrencyUtil.changeFL2YDouble4(data.getGoodprice()) + "");
            item_puzzle_menu_price2.setText("");
            item_puzzle_menu_btn1.setVisibility(View.VISIBLE);
            item_puzzle_menu_btn2.setVisibility(View.GONE);
            item_puzzle_menu_btn3.setVisibility(View.GONE);
        }
        // Tags and listeners are set on every bind, so a recycled holder always sends the entry it
        // currently shows.
        item_puzzle_menu_btn1.setTag(data);
        item_puzzle_menu_btn2.setTag(data);
        item_puzzle_menu_btn3.setTag(data);
        item_puzzle_menu_btn1.setOnClickListener(this);
        item_puzzle_menu_btn2.setOnClickListener(this);
        item_puzzle_menu_btn3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        PuzzleBean bean = (PuzzleBean) v.getTag();
        switch (v.getId()) {
            // All three buttons send the same request; they differ only in which one is visible.
            case R.id.item_puzzle_menu_btn1:
            case R.id.item_puzzle_menu_btn2:
            case R.id.item_puzzle_menu_btn3:
                activity.getPresenter().requestDetails(bean);
                break;
        }
    }
}
