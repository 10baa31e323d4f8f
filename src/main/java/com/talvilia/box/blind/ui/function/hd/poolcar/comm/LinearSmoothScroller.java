/*
 * Sets the speed of RecyclerView smooth scrolling and snaps targets to the top. The constructor
 * flag picks the fast or slow per-inch value, but calculateSpeedPerPixel resets the field to the
 * slow value and then divides by density, so each call returns 0.03 ms per pixel: at density 3,
 * 0.09 / 3.
 */
package com.talvilia.box.blind.ui.function.hd.poolcar.comm;

import android.content.Context;
import android.util.DisplayMetrics;

public class LinearSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {

    private float MILLISECONDS_PER_INCH = 0.03f;
    private final Context context;

    public LinearSmoothScroller(Context context, boolean type) {
        super(context);
        this.context = context;
        if (type) {  //快
            setScrollFast();
        } else {   //慢
            setScrollSlowly();
        }
    }


    /**
     * 控制移动速度
     *
     * @param displayMetrics 参数
     * @return 返回毫秒/像素
     */
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        //这里调用我们的设置方法
        setScrollSlowly();
        return MILLISECONDS_PER_INCH/ displayMetrics.density;
    }


    /**
     * 设置慢
     **/
    public void setScrollSlowly() {
        MILLISECONDS_PER_INCH = 0.03f * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 设置快
     **/
    public void setScrollFast() {
        MILLISECONDS_PER_INCH = 0.01f * context.getResources().getDisplayMetrics().density;
    }

    /**
     * @return 滚动的方向
     */
    @Override
    protected int getVerticalSnapPreference() {
        // -1 is SNAP_TO_START, which aligns the target item's top with the list's top edge.
        return -1;
    }

}
