/*
 * Extends the Material ScrollingViewBehavior so the scrolling child's bottom padding follows the
 * app bar's position. Each time the app bar moves, the padding is set to the scroll range that
 * remains. A relayout is requested only when that value changes.
 */
package com.talvilia.box.blind.ui.function.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * FixScrollingBehavior is based on improvement ScrollingViewBehavior
 *
 */
public class FixScrollingBehavior extends AppBarLayout.ScrollingViewBehavior {
    /**
     * Cached from the first dependency received. ScrollingViewBehavior depends on an AppBarLayout,
     * so the cast expects one.
     */
    private AppBarLayout appBarLayout;

    public FixScrollingBehavior() {
        super();
    }

    public FixScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean changed = super.onDependentViewChanged(parent, child, dependency);
        int bottomPadding = calculateBottomPadding(appBarLayout);

        // The padding is reset only when it differs, which avoids a layout request on every scroll
        // step.
        boolean needPadding = bottomPadding != child.getPaddingBottom();

        if (needPadding) {
            child.setPadding(
                    child.getPaddingLeft(),
                    child.getPaddingTop(),
                    child.getPaddingRight(),
                    bottomPadding
            );

            child.requestLayout();
        }

        // Reports a change when either the padding was updated or the base behavior moved the
        // child.
        return needPadding || changed;
    }

    // Bottom padding matching the part of the app bar still scrollable off screen
    private int calculateBottomPadding(AppBarLayout layout) {
        // getTop becomes negative as the bar scrolls up. With a 200 px range, a top of 0 gives 200
        // px of padding and a top of -200 gives 0.
        return layout.getTotalScrollRange() + layout.getTop();
    }
}
