/*
 * Binds a list of HuoDongBean entries to coupon rows in a RecyclerView. Callers set `now` and then
 * pass the list through setHorizontalDataList, which replaces the contents and redraws every row.
 * Rows whose style2 is 1 get a one-second CountDownTimer that shows the time left until the
 * entry's end time. Other rows show a fixed start-to-end date range instead. Each timer is kept
 * both on its view holder, so rebinding that holder cancels it, and in countDownMap, so
 * cancelAllTimers can stop every timer registered there when the list is no longer needed.
 */
package com.talvilia.box.blind.ui.function.hd;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvilia.box.blind.R;
import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.model.HuoDongBean;
import com.talvilia.box.blind.ui.utils.CurrencyUtil;
import com.talvilia.box.blind.ui.utils.SdfUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.HuodongViewHolder> {
    private Context mContext;
    public List<HuoDongBean> data = new ArrayList<>();
    /**
     * Current time in the same unit as getEndtime. The countdown multiplies their difference by
     * 1000 to get milliseconds, so both are read as seconds, and this must be set before rows are
     * bound.
     */
    public long now;

    /**
     * Keyed by the hash of each holder's time TextView. A holder keeps its views for life, so
     * rebinding the same holder overwrites its entry and the map holds at most one timer per
     * holder.
     */
    SparseArray<CountDownTimer> countDownMap;

    public CouponAdapter(Context context) {
        this.mContext = context;
        this.countDownMap = new SparseArray<>();
    }

    // 传入数据接口
    public void setHorizontalDataList(List<HuoDongBean> list) {
        // Contents are replaced, not merged, so the caller's list must be non-null and complete.
        data.clear();
        data.addAll(list);
        JLog.e(data.size() + "");
        // A full refresh rebinds the visible rows, and each rebind cancels and replaces that row's
        // timer.
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public HuodongViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(com.talvilia.box.blind.R.layout.item_huodong, viewGroup, false);
        return new HuodongViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull HuodongViewHolder huodongViewHolder, final int i) {
        HuoDongBean huoDongBean = data.get(i);
        HuoDongBean.TicketinfoBean ticketinfo = huoDongBean.getTicketinfo();
        // Only the row at position size - 1 shows item_huodong_view; with three items, only
        // position 2 shows it.
        boolean isLast = i == data.size() - 1;
        huodongViewHolder.item_huodong_view.setVisibility(isLast ? View.VISIBLE : View.GONE);
        huodongViewHolder.item_coupon_name.setText(ticketinfo.getTitle());
        // With no custom text, the row falls back to the coupon_tv8 pattern filled with the
        // minimum payment converted by CurrencyUtil.
        if (TextUtils.isEmpty(ticketinfo.getTxt())) {
            huodongViewHolder.item_coupon_txt.setText(String.format(mContext.getString(com.talvilia.box.blind.R.string.coupon_tv8), CurrencyUtil.changeFL2YDouble4(ticketinfo.getMinpay())));
        } else {
            huodongViewHolder.item_coupon_txt.setText(ticketinfo.getTxt());
        }
        // Cancel before choosing a branch, so a recycled holder that now shows a date-range coupon
        // stops overwriting its time text with an earlier row's countdown.
        if (huodongViewHolder.countDownTimer != null) {
            huodongViewHolder.countDownTimer.cancel();
        }
        if (huoDongBean.getStyle2() == 1) {
            // Seconds to milliseconds: endtime 1000 and now 400 give 600000 ms, which starts at
            // 00:10:00. The result is negative once the coupon has expired.
            final long endTimee = (huoDongBean.getEndtime() - now) * 1000;
            huodongViewHolder.item_huodong_rl.setBackground(ContextCompat.getDrawable(mContext, com.talvilia.box.blind.R.mipmap.ic_coupon_bg_1));
            huodongViewHolder.item_coupon_left.setImageResource(com.talvilia.box.blind.R.mipmap.ic_coupon_logo_1);
            huodongViewHolder.item_coupon_name.setTextColor(ContextCompat.getColor(mContext, com.talvilia.box.blind.R.color.color_black_33));
            huodongViewHolder.item_coupon_time.setTextColor(ContextCompat.getColor(mContext, com.talvilia.box.blind.R.color.color_red_ff));
            huodongViewHolder.item_coupon_txt.setTextColor(ContextCompat.getColor(mContext, com.talvilia.box.blind.R.color.color_black_33));
            huodongViewHolder.item_coupon_right_tv.setText(mContext.getString(com.talvilia.box.blind.R.string.coupon_tv7));
            huodongViewHolder.item_coupon_right_tv.setVisibility(View.VISIBLE);
            // Ticks every 1000 ms; onFinish is empty, so the last shown value stays on screen.
            huodongViewHolder.countDownTimer = new CountDownTimer(endTimee, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String cc = changeTime(millisUntilFinished);
                    huodongViewHolder.item_coupon_time.setText(cc + " " + mContext.getString(com.talvilia.box.blind.R.string.integral_tv7));
                }

                @Override
                public void onFinish() {

                }
            };
            // Registers the timer so cancelAllTimers can reach it even after the holder is
            // recycled.
            countDownMap.put(huodongViewHolder.item_coupon_time.hashCode(), huodongViewHolder.countDownTimer);
            // Writes the starting value before start() so the row is not blank until the first
            // tick. Negative durations are clamped to 0, so an expired coupon reads 00:00:00.
            huodongViewHolder.item_coupon_time.setText(changeTime(Math.max(endTimee, 0)) + " " + mContext.getString(com.talvilia.box.blind.R.string.integral_tv7));
            huodongViewHolder.countDownTimer.start();
        } else {
            huodongViewHolder.item_coupon_left.setImageResource(com.talvilia.box.blind.R.mipmap.ic_coupon_logo_3);
            huodongViewHolder.item_huodong_rl.setBackground(ContextCompat.getDrawable(mContext, com.talvilia.box.blind.R.mipmap.ic_coupon_bg_2));
            huodongViewHolder.item_coupon_name.setTextColor(ContextCompat.getColor(mContext, com.talvilia.box.blind.R.color.color_black_33));
            huodongViewHolder.item_coupon_time.setTextColor(ContextCompat.getColor(mContext, com.talvilia.box.blind.R.color.color_black_33_80));
            huodongViewHolder.item_coupon_txt.setTextColor(ContextCompat.getColor(mContext, com.talvilia.box.blind.R.color.color_black_33));
            huodongViewHolder.item_coupon_right_tv.setText(mContext.getString(com.talvilia.box.blind.R.string.coupon_tv6));
            huodongViewHolder.item_coupon_right_tv.setVisibility(View.VISIBLE);
            // coupon_tv9 receives the start and end times as formatted by SdfUtils.tenStamp2str4.
            String ss = String.format(mContext.getString(com.talvilia.box.blind.R.string.coupon_tv9),
                    SdfUtils.tenStamp2str4(huoDongBean.getStarttime()),
                    SdfUtils.tenStamp2str4(huoDongBean.getEndtime()));
            huodongViewHolder.item_coupon_time.setText(ss);
        }

    }

    /**
     * 毫秒时长转为 时:分:秒
     */
    private String changeTime(long l) {
        // Hours are not wrapped at 24: 90061000 ms gives hour 25, minute 1 and second 1, so the
        // result is "25:01:01". A value of 100 hours or more prints three hour digits.
        long hour = l / (60 * 60 * 1000);
        long minute = (l - hour * 60 * 60 * 1000) / (60 * 1000);
        long second = (l - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
        String hourTime = "";

        // Each part is zero-padded to two digits, so 5 becomes "05".
        if (hour < 10) {
            hourTime = "0" + hour;
        } else {
            hourTime = hour + "";
        }
        String minuteTime = "";
        if (minute < 10) {
            minuteTime = "0" + minute;
        } else {
            minuteTime = minute + "";
        }
        String secondTime = "";
        if (second < 10) {
            secondTime = "0" + second;
        } else {
            secondTime = second + "";
        }

        return hourTime + ":" + minuteTime + ":" + secondTime;

    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list reference is null.
        return data == null ? 0 : data.size();
    }

    /**
     * Cancels every timer registered in the map but leaves the entries in place. Timers started
     * afterwards are only covered by a later call.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int size = countDownMap.size();
        for (int i = 0, length = size; i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    /**
     * Caches the row's views and the timer currently driving its time text.
     */
    public static class HuodongViewHolder extends RecyclerView.ViewHolder {
        private View item_huodong_rl;
        private View item_huodong_view;
        private ImageView item_coupon_left;
        private TextView item_coupon_name;
        private TextView item_coupon_time;
        private TextView item_coupon_txt;
        private TextView item_coupon_right_tv;
        /**
         * Null until the holder is first bound to a style2 == 1 entry. It may still hold a
         * cancelled timer after a date-range bind.
         */
        CountDownTimer countDownTimer;

        HuodongViewHolder(View itemView) {
            super(itemView);
            item_huodong_rl = itemView.findViewById(R.id.item_huodong_rl);
            item_huodong_view = itemView.findViewById(R.id.item_huodong_view);
            item_coupon_left = (ImageView) itemView.findViewById(R.id.item_coupon_left);
            item_coupon_right_tv = (TextView) itemView.findViewById(R.id.item_coupon_right_tv);
            item_coupon_name = (TextView) itemView.findViewById(R.id.item_coupon_name);
            item_coupon_time = (TextView) itemView.findViewById(R.id.item_coupon_time);
            item_coupon_txt = (TextView) itemView.findViewById(R.id.item_coupon_txt);
        }
    }
}
