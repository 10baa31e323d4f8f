/*
 * Spaces gallery items by setting each child's horizontal margins when its offsets are requested.
 * Every item gets 6 dp on each side, except the first item's left side and the last item's right
 * side. Those get a wider edge margin equal to half of the screen width minus 126 dp, worked out
 * on the first call and cached in mLeftPageVisibleWidth.
 */
package com.talvilia.box.blind.ui.function.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.talvilia.box.blind.config.JLog;
import com.talvilia.box.blind.ui.utils.JUtils;

public class GalleryItemDecoration extends RecyclerView.ItemDecoration {

    private int mPageMargin = 6;
    /**
     * Edge margin in dp. Zero means not yet computed, so a result of 0 is recomputed on each call.
     */
    private int mLeftPageVisibleWidth;

    public GalleryItemDecoration() {

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mLeftPageVisibleWidth == 0) {
            int screenWidth = getScreenWidth(view.getContext());
            JLog.e(mLeftPageVisibleWidth + "====" + view.getWidth() + "===" + screenWidth);
            // Example, if JUtils converts at density 3 on a 1080 px wide screen: 126 dp is 378 px,
            // 1080 - 378 = 702 px, which is 234 dp, halved to 117 dp.
            mLeftPageVisibleWidth = JUtils.px2dip(screenWidth - JUtils.dip2px(mPageMargin + 120)) / 2;
            JLog.e(mLeftPageVisibleWidth + "====" + view.getWidth() + "===" + screenWidth);
        }
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        // Position 0 gets the edge margin on the left and the last position gets it on the right;
        // a single item gets it on both sides.
        int left = position == 0 ? dpToPx(mLeftPageVisibleWidth) : dpToPx(mPageMargin);
        int right = position == (itemCount - 1) ? dpToPx(mLeftPageVisibleWidth) : dpToPx(mPageMargin);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The spacing goes into the child's layout params, while outRect is left to the base
        // implementation, which zeroes it.
        layoutParams.setMargins(left, 0, right, 0);
        view.setLayoutParams(layoutParams);
        super.getItemOffsets(outRect, view, parent, state);
    }

    private int dpToPx(int value) {
        // Adding 0.5 rounds to the nearest pixel; for example, 6 dp at density 2.75 gives 16.5 +
        // 0.5 = 17 px.
        return (int) (value * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width of the default display in pixels.
        return wm.getDefaultDisplay().getWidth();
    }

}
