/*
 * Draws thin divider lines over a RecyclerView's children after they are drawn. A full-width line
 * goes across the top of the item at adapter position 1. Each item except the first and last
 * adapter positions gets a line at the first column boundary and a line under it. Column width is
 * recomputed on every draw as parent width divided by the spanCount field (2), and showDivider
 * switches all drawing on or off.
 */
package com.raldeno.ui;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class FFGridListItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount = 2;
    private int columnWidth;
    private boolean drawDividers = true;

    public FFGridListItemDecoration(int spanCount) {
        int halfSpanCount = spanCount / 2;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        Drawable verticalDivider = ContextCompat.getDrawable(parent.getContext(), R.drawable.ui_line_divider);
        int childCount = parent.getChildCount();
        int width = parent.getWidth();
        // Stored for drawVerticalDivider and drawGridItemBottomDivider; for example, a
        // 1080-pixel-wide parent gives 540.
        columnWidth = width / spanCount;
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            int lastPosition = parent.getAdapter().getItemCount() - 1;
            if (parent.getChildAdapterPosition(view) == 1 && drawDividers) {
                drawTopDivider(c, parent, verticalDivider, view);
            }
            // With 6 items, only positions 1 to 4 get the vertical and bottom lines.
            if (position != 0 && position != lastPosition && drawDividers) {
                drawVerticalDivider(c, verticalDivider, view);
                drawGridItemBottomDivider(c, verticalDivider, view, position);
            }
        }
    }

    public void showDivider(boolean show) {
        drawDividers = show;
    }

    private void drawTopDivider(Canvas c, RecyclerView parent, Drawable divider, View child) {
        int dividerTop = child.getTop();
        int dividerLeft = 0;
        int dividerRight = parent.getWidth();
        // Each line is 2 pixels thick, starting at the child's top edge.
        int dividerBottom = dividerTop + 2;
        divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
        divider.draw(c);
    }

    private void drawVerticalDivider(Canvas c, Drawable divider, View child) {
        int dividerTop = child.getTop();
        // The line sits at the boundary between the first and second column, is 2 pixels wide and
        // spans the child's height.
        int dividerLeft = columnWidth;
        int dividerRight = dividerLeft + 2;
        int dividerBottom = child.getBottom();
        divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
        divider.draw(c);
    }

    private void drawGridItemBottomDivider(Canvas canvas, Drawable divider, View view, int position) {
        // Maps the position to a 1-based column, where a remainder of 0 means the last column.
        // With spanCount 2, position 3 gives column 1 and left 0, while position 4 gives column 2
        // and left columnWidth.
        int i = position % spanCount;
        int column = i == 0 ? spanCount : i;
        int dividerLeft = (column - 1) * columnWidth;
        int dividerTop = view.getBottom();
        int dividerRight = dividerLeft + columnWidth;
        int dividerBottom = dividerTop + 2;
        divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
        divider.draw(canvas);
    }
}
