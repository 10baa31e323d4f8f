package com.talvilia.box.blind.ui.function.mine.coupon;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.talvilia.box.blind.R;
import com.talvilia.box.blind.ui.model.CouponBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.SdfUtils;

/**
 * Row of a coupon not used yet. Coupons with style2 1 count down the time left to their end
 * (from the server time of the list reply); the others show their valid dates. The timers go
 * into the fragment's countDownMap, which cancels them when the fragment is destroyed.
 */
public class CouponViewHolder extends BaseViewHolder<CouponBean> {
    CouponListFragment fragment;
    private ImageView item_coupon_no_use_left;
    private TextView item_coupon_no_use_name;
    private TextView item_coupon_no_use_time;
    private TextView item_coupon_no_use_txt;
    private CountDownTimer countDownTimer;

    public CouponViewHolder(CouponListFragment fragment, ViewGroup parent) {
        super(parent, R.layout.item_coupon_no_use);
        this.fragment = fragment;
        item_coupon_no_use_left = $(R.id.item_coupon_no_use_left);
        item_coupon_no_use_name = $(R.id.item_coupon_no_use_name);
        item_coupon_no_use_time = $(R.id.item_coupon_no_use_time);
        item_coupon_no_use_txt = $(R.id.item_coupon_no_use_txt);
    }

    @Override
    public void setData(CouponBean data) {
        super.setData(data);
        item_coupon_no_use_name.setText(data.getTitle());
        if (data.getStyle1() == 4) {//折扣
            item_coupon_no_use_txt.setText(TextUtils.isEmpty(data.getTxt()) ? data.getBoxname() : data.getTxt());
        } else {
            item_coupon_no_use_txt.setText(TextUtils.isEmpty(data.getTxt()) ? String.format(getContext().getString(R.string.coupon_tv8), CurrencyUtil.changeFL2YDouble4(data.getMinpay())) : data.getTxt());
        }

        // A recycled row may still run the timer of the coupon it showed before.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (data.getStyle2() == 1) {
            // The time since the reply is taken off, so a row bound later does not show more.
            long left = (data.getEndt() - fragment.getPresenter().now) * 1000 - (SystemClock.elapsedRealtime() - fragment.getPresenter().nowAt);
            countDownTimer = new CountDownTimer(left, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    item_coupon_no_use_time.setText(changeTime(millisUntilFinished) + " " + getContext().getString(R.string.integral_tv7));
                }

                @Override
                public void onFinish() {
                }
            };
            fragment.countDownMap.put(item_coupon_no_use_time.hashCode(), countDownTimer);
            countDownTimer.start();
        } else {
            item_coupon_no_use_time.setText(String.format(getContext().getString(R.string.coupon_tv9), SdfUtils.tenStamp2str4(data.getCreatet()), SdfUtils.tenStamp2str4(data.getEndt())));
        }

        if (data.getStyle1() == 4) {
            item_coupon_no_use_left.setImageResource(R.mipmap.ic_coupon_logo_4);
        } else if (data.getStyle2() == 1) {
            item_coupon_no_use_left.setImageResource(R.mipmap.ic_coupon_logo_1);
        } else {
            item_coupon_no_use_left.setImageResource(R.mipmap.ic_coupon_logo_3);
        }
    }

    /**
     * 毫秒时长转为 时:分:秒
     */
    private static String changeTime(long millis) {
        long seconds = millis / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
