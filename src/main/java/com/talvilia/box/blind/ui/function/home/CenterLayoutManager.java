/*
 * A linear layout manager whose smooth scroll ends with the target item centred in the list
 * instead of just brought into view. smoothScrollToPosition builds a LinearSmoothScroller that
 * overrides the fit offset to align centres. The scroller takes its speed from
 * MILLISECONDS_PER_INCH, so a value set through setSpeedSlow before a scroll starts applies to
 * that scroll.
 */
package com.talvilia.box.blind.ui.function.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.talvilia.box.blind.config.JLog;

public class CenterLayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds to scroll one inch, 100 by default.
     */
    private float MILLISECONDS_PER_INCH = 100f;

    /**
     * @param speed 自定义滚动速度
     */
    public void setSpeedSlow(float speed) {
        //控制速度
        MILLISECONDS_PER_INCH = speed;
    }
    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    // 滚动到居中位置
                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart,
                                                int boxEnd, int snapPreference) {
                        // Returns the box centre minus the view centre, ignoring snapPreference.
                        // Example: a box of 0..1000 and a view of 100..300 give 500 - 200 = 300,
                        // moving the view to 400..600, centred on 500.
                        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        //返回滑动一个pixel需要多少毫秒
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;//自定义滚动速度 数字越大速度越慢
                    }
                };
        JLog.e("onScrolled---------" + position);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
