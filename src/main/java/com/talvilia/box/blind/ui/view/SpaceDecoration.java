package com.talvilia.box.blind.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a vertical grid (or list). setPaddingEdgeSide adds the gap at
 * the left and right edges too, setPaddingStart above the first row. Setters return this.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private boolean paddingEdgeSide;
    private boolean paddingStart;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    public SpaceDecoration setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
        return this;
    }

    public SpaceDecoration setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        int column = 0;
        int row = position;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) lm;
            spanCount = grid.getSpanCount();
            column = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
            row = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
        }
        // Each cell gives up the same width, so all columns stay equally wide.
        if (paddingEdgeSide) {
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
        } else {
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
        }
        if (row == 0 && paddingStart) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
