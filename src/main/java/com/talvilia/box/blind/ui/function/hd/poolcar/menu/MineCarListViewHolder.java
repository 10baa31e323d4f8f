/*
 * Binds one PoolCarBean into a row of the user's own car list and turns taps into fragment
 * actions. setData loads the images and fills in the names and counts. It then picks a layout from
 * chestyle: 1 shows a red button and may start a countdown that ticks each second; 2 shows the
 * same button with no countdown; any other value shows a yellow button and, for style 3, a
 * card-count label. A running timer is kept on the holder, so the next bind can cancel it, and is
 * also stored in the fragment's countDownMap. Every clickable view carries the bound bean as its
 * tag, and onClick reads that tag back to choose an action.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.menu;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.shape.view.ShapeTextView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kymjs.rxvolley.rx.RxBus;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.EventBusEntity;
import com.talvilia.box.blind.ui.model.PoolCarBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.LhjUtlis;

public class MineCarListViewHolder extends BaseViewHolder<PoolCarBean> implements View.OnClickListener {



    private View item_pool_car_menu_mine_ill;
    private View item_pool_car_menu_mine_gll;
    private TextView item_pool_car_menu_mine_gdesc;
    private ImageView item_pool_car_menu_mine_gimg;
    private ImageView item_pool_car_menu_mine_img;
    private TextView item_pool_car_menu_mine_name;
    private TextView item_pool_car_menu_mine_num_now;
    private TextView item_pool_car_menu_mine_num_all;

    private ShapeTextView item_pool_car_menu_mine_btn;
    private TextView item_pool_car_menu_mine_type;
    private TextView item_pool_car_menu_mine_type2;
    private TextView item_pool_car_menu_mine_type3;
    private TextView item_pool_car_menu_mine_ka_num;
    private TextView item_pool_car_menu_mine_ka_no;
    private TextView item_pool_car_menu_mine_djs;
    private View item_pool_car_menu_mine_czimgll;
    private ImageView item_pool_car_menu_mine_czimg;


    /**
     * The fragment is stored so taps and timers can reach btnwork, its activity and its
     * countDownMap. Each view is looked up once here and reused across rebinds.
     */
    public MineCarListViewHolder(MineCarListFragment fragment, ViewGroup parent) {
        super(parent, R.layout.item_pool_car_menu_mine);
        this.fragment = fragment;

        item_pool_car_menu_mine_ill = $(R.id.item_pool_car_menu_mine_ill);
        item_pool_car_menu_mine_gll = $(R.id.item_pool_car_menu_mine_gll);
        item_pool_car_menu_mine_gdesc = $(R.id.item_pool_car_menu_mine_gdesc);
        item_pool_car_menu_mine_gimg = $(R.id.item_pool_car_menu_mine_gimg);
        item_pool_car_menu_mine_img = $(R.id.item_pool_car_menu_mine_img);
        item_pool_car_menu_mine_name = $(R.id.item_pool_car_menu_mine_name);
        item_pool_car_menu_mine_num_now = $(R.id.item_pool_car_menu_mine_num_now);
        item_pool_car_menu_mine_num_all = $(R.id.item_pool_car_menu_mine_num_all);

        item_pool_car_menu_mine_btn = $(R.id.item_pool_car_menu_mine_btn);
        item_pool_car_menu_mine_type = $(R.id.item_pool_car_menu_mine_type);
        item_pool_car_menu_mine_type2 = $(R.id.item_pool_car_menu_mine_type2);
        item_pool_car_menu_mine_type3 = $(R.id.item_pool_car_menu_mine_type3);
        item_pool_car_menu_mine_ka_no = $(R.id.item_pool_car_menu_mine_ka_no);
        item_pool_car_menu_mine_ka_num = $(R.id.item_pool_car_menu_mine_ka_num);
        item_pool_car_menu_mine_djs = $(R.id.item_pool_car_menu_mine_djs);
        item_pool_car_menu_mine_czimgll = $(R.id.item_pool_car_menu_mine_czimgll);
        item_pool_car_menu_mine_czimg = $(R.id.item_pool_car_menu_mine_czimg);
    }


    /**
     * onClick checks both this field and the fragment's activity for null before it acts.
     */
    MineCarListFragment fragment;

    /**
     * Holds the timer from the latest bind, if any. setData cancels it before it binds new data,
     * so a recycled row stops ticking for its previous bean.
     */
    CountDownTimer countDownTimer;

    // Formats the remaining milliseconds as HH:mm:ss behind the countdown label
    private String changeTime(long ms) {
        // Splits the time by successive subtraction. For example, 3,725,000 ms gives 1 hour and
        // leaves 125,000, then 2 minutes and leaves 5,000, then 5 seconds, shown as 01:02:05.
        // Hours are not wrapped at 24, so 90,000,000 ms shows 25:00:00.
        long hour = ms / (60 * 60 * 1000);
        ms = ms - hour * 60 * 60 * 1000;
        long minute = ms / (60 * 1000);
        ms = ms - minute * 60 * 1000;
        long second = ms / (1000);
        return getContext().getString(R.string.pool_tv55) + (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute) + ":" + (second < 10 ? ("0" + second) : second);
    }

    @Override
    public void setData(final PoolCarBean data) {
        super.setData(data);

        // If the load fails, ic_box_def2 is shown; dontAnimate turns off Glide's transition, so
        // the bitmap appears at once.
        Glide.with(getContext()).asBitmap()
                .load(data.getImg())
                .dontAnimate()
                .error(R.mipmap.ic_box_def2)
                .into(item_pool_car_menu_mine_img);

        Glide.with(getContext()).asBitmap()
                .load(data.getChezhanggoodimg())
                .dontAnimate()
                .error(R.mipmap.ht_bg11)
                .into(item_pool_car_menu_mine_gimg);

        // The price goes through CurrencyUtil.changeFL2YDouble4 and is formatted into
        // agent_menu_tv26. The goods name is appended after the formatted text, not inside it.
        item_pool_car_menu_mine_gdesc.setText(String.format(getContext().getString(R.string.agent_menu_tv26), "" + CurrencyUtil.changeFL2YDouble4(data.getChezhanggoodprice())) + data.getChezhanggoodname());

        item_pool_car_menu_mine_name.setText(data.getName());

        // Shown as two labels: nownum 3 and playernum 5 render as "3" and "/5".
        item_pool_car_menu_mine_num_now.setText("" + data.getNownum());
        item_pool_car_menu_mine_num_all.setText("/" + data.getPlayernum());

        // A goods id of zero or below hides the avatar block. Otherwise the avatar is loaded
        // circle-cropped, with pool_dirver2 shown both while loading and on failure.
        if (data.getChezhanggoodid() <= 0) {
            item_pool_car_menu_mine_czimgll.setVisibility(View.GONE);
        } else {
            Glide.with(getContext()).asBitmap()
                    .load(data.getChezhangimg())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.mipmap.pool_dirver2)
                            .error(R.mipmap.pool_dirver2))
                    .into(item_pool_car_menu_mine_czimg);

            item_pool_car_menu_mine_czimgll.setVisibility(View.VISIBLE);
        }


        // This must run before the branches below, because only chestyle 1 replaces the timer.
        // Without it, a recycled holder's old timer would keep writing into the label and would
        // later post a finish event for this position.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }


        // Each branch sets the visibility of every type label, card label and countdown label,
        // because holders are recycled and a view left untouched keeps the state from its previous
        // bean.
        if (data.getChestyle() == 1) {
            item_pool_car_menu_mine_type.setVisibility(View.VISIBLE);
            item_pool_car_menu_mine_type2.setVisibility(View.GONE);
            item_pool_car_menu_mine_type3.setVisibility(View.GONE);
            item_pool_car_menu_mine_btn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_ff));
            item_pool_car_menu_mine_btn.setText(getContext().getString(R.string.pool_tv48));
            item_pool_car_menu_mine_btn.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_red_ff58)).intoBackground();

            item_pool_car_menu_mine_ka_num.setVisibility(View.GONE);
            item_pool_car_menu_mine_ka_no.setVisibility(View.GONE);

            // daojishi is a count of seconds, and the long literal keeps the multiplication in
            // long arithmetic, so 90 becomes 90,000 ms. A value of zero or below starts no timer
            // and hides the label.
            long millisFuture = data.getDaojishi() * 1000L;
            if (millisFuture > 0) {

                countDownTimer = new CountDownTimer(millisFuture, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String time = changeTime(millisUntilFinished);
                        item_pool_car_menu_mine_djs.setText(time);
                    }
                    @Override
                    public void onFinish() {
                        // code tells listeners which case ended: 2 for style 3, otherwise 1. code2
                        // carries the row's adapter position, read when the timer finishes rather
                        // than when the row was bound.
                        RxBus.getDefault().post(new EventBusEntity().setMsg("EVENT_POOL_CAR_MINE_DJS")
                                .setCode(data.getStyle() == 3 ? 2 : 1)
                        .setCode2(getAdapterPosition()));
                        item_pool_car_menu_mine_djs.setVisibility(View.GONE);
                    }
                };
                // Registers the timer with the fragment, keyed by the countdown label's hash code,
                // so the fragment can reach the timer that belongs to this row's label.
                fragment.countDownMap.put(item_pool_car_menu_mine_djs.hashCode(), countDownTimer);
                countDownTimer.start();

                item_pool_car_menu_mine_djs.setVisibility(View.VISIBLE);
            } else
                item_pool_car_menu_mine_djs.setVisibility(View.GONE);

        } else if (data.getChestyle() == 2) {
            item_pool_car_menu_mine_type.setVisibility(View.GONE);
            item_pool_car_menu_mine_type2.setVisibility(View.VISIBLE);
            item_pool_car_menu_mine_type3.setVisibility(View.GONE);
            item_pool_car_menu_mine_btn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_ff));
            item_pool_car_menu_mine_btn.setText(getContext().getString(R.string.pool_tv48));
            item_pool_car_menu_mine_btn.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_red_ff58)).intoBackground();

            item_pool_car_menu_mine_ka_num.setVisibility(View.GONE);
            item_pool_car_menu_mine_ka_no.setVisibility(View.GONE);

            // Chestyle 2 starts no timer, so the countdown label is hidden.
            item_pool_car_menu_mine_djs.setVisibility(View.GONE);
        } else {

            // When chestyle is neither 1 nor 2, style 3 shows type3 and then either the card
            // count, if chekanum is above 0, or the no-card label. The count text is set even when
            // it stays hidden.
            if (data.getStyle() == 3) {
                item_pool_car_menu_mine_type.setVisibility(View.GONE);
                item_pool_car_menu_mine_type2.setVisibility(View.GONE);
                item_pool_car_menu_mine_type3.setVisibility(View.VISIBLE);

                item_pool_car_menu_mine_ka_num.setText(String.format(getContext().getString(R.string.pool_tv53), data.getChekanum() + ""));
                if (data.getChekanum() > 0) {
                    item_pool_car_menu_mine_ka_num.setVisibility(View.VISIBLE);
                    item_pool_car_menu_mine_ka_no.setVisibility(View.GONE);
                } else {
                    item_pool_car_menu_mine_ka_num.setVisibility(View.GONE);
                    item_pool_car_menu_mine_ka_no.setVisibility(View.VISIBLE);
                }
            } else {
                item_pool_car_menu_mine_type.setVisibility(View.GONE);
                item_pool_car_menu_mine_type2.setVisibility(View.GONE);
                item_pool_car_menu_mine_type3.setVisibility(View.GONE);

                item_pool_car_menu_mine_ka_num.setVisibility(View.GONE);
                item_pool_car_menu_mine_ka_no.setVisibility(View.GONE);
            }

            // Outside chestyle 1 there is never a countdown, and the button switches to black text
            // on yellow with pool_tv31.
            item_pool_car_menu_mine_djs.setVisibility(View.GONE);
            item_pool_car_menu_mine_btn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_black_33));
            item_pool_car_menu_mine_btn.setText(getContext().getString(R.string.pool_tv31));
            item_pool_car_menu_mine_btn.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_yew_ff)).intoBackground();
        }


        // Uses INVISIBLE rather than GONE, so the goods block keeps its space when it is hidden.
        // Unlike the avatar check above, only an id of exactly 0 hides it.
        item_pool_car_menu_mine_gll.setVisibility(data.getChezhanggoodid() == 0 ? View.INVISIBLE : View.VISIBLE);

        // Tags and listeners are set again on every bind, so a tap always reads the bean currently
        // shown, not one from an earlier bind.
        item_pool_car_menu_mine_gll.setTag(data);
        item_pool_car_menu_mine_gll.setOnClickListener(this);
        item_pool_car_menu_mine_ill.setTag(data);
        item_pool_car_menu_mine_ill.setOnClickListener(this);
        item_pool_car_menu_mine_img.setTag(data);
        item_pool_car_menu_mine_img.setOnClickListener(this);
        item_pool_car_menu_mine_btn.setTag(data);
        item_pool_car_menu_mine_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view with no tag has nothing bound to it, so the tap is ignored.
        PoolCarBean mine = (PoolCarBean) v.getTag();
        if (mine == null)
            return;

        if (fragment == null || fragment.getActivity() == null)
            return;

        // The item layout sends action 0 and the button sends action 1; 0 matches the presenter's
        // whole-row tap. The image passes the box type to LhjUtlis.tiaozhuan with 1, and the goods
        // block passes the goods id with 3.
        switch (v.getId()) {
            case R.id.item_pool_car_menu_mine_ill:
                fragment.btnwork(0, mine);
                break;
            case R.id.item_pool_car_menu_mine_btn:
                fragment.btnwork(1, mine);

                break;
            case R.id.item_pool_car_menu_mine_img:
                LhjUtlis.tiaozhuan(fragment.getActivity(), mine.getBoxtype(), 1);

                break;
            case R.id.item_pool_car_menu_mine_gll:
                // A goods id of 0 has nothing to open, so the tap is dropped.
                if (mine.getChezhanggoodid() == 0)
                    return;

                LhjUtlis.tiaozhuan(fragment.getActivity(), mine.getChezhanggoodid(), 3);
                break;
        }
    }
}
