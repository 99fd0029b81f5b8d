/*
 * Draws a solid horizontal divider under each RecyclerView item. getItemOffsets reserves height
 * pixels below every item, and onDrawOver paints a rectangle of that height into the gap. paint
 * and height are shared with subclasses, which may redraw the gap differently.
 */
package com.raldeno.farfetchshop.views.widgets.recyclerview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class FFRecyclerDividerDecorator extends RecyclerView.ItemDecoration {

    protected int height;
    protected final Paint paint;

    /**
     * With height 0 and a transparent paint, this decorator reserves no space and draws nothing
     * until the setters are used.
     */
    public FFRecyclerDividerDecorator() {
        height = 0;
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setAntiAlias(true);
    }

    public FFRecyclerDividerDecorator(final int dividerHeightPx) {
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setAntiAlias(true);
        height = dividerHeightPx;
    }

    public FFRecyclerDividerDecorator(final int dividerHeightPx, final int dividerColor) {
        paint = new Paint();
        paint.setColor(dividerColor);
        paint.setAntiAlias(true);
        height = dividerHeightPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The same bottom offset is given to every item, including the last.
        outRect.set(0, 0, 0, height); //Leave room on the bottom for our divider
    }

    @Override
    public void onDrawOver(final Canvas c, final RecyclerView parent, RecyclerView.State state) {
        // The divider spans the parent's width inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin, the edge of the reserved gap; drawn over
            // children, so it covers anything that overlaps the gap.
            final int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }

    /**
     * Sets the divider decoration color.
     * @param decorationColor The divider color.
     */
    public void setDecorationColor(final int decorationColor) {
        if(paint != null) {
            paint.setColor(decorationColor);
        }
    }

    /**
     * Sets the divider decoration height.
     * @param decorationHeight The divider height.
     */
    public void setDecorationHeight(final int decorationHeight) {
        // Only updates the field; the value is read on the next offset query and draw.
        height = decorationHeight;
    }

}
