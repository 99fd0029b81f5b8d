/*
 * Draws a thin line in a gap under each RecyclerView item. The gap's height is the stroke width
 * read from a dimension resource, and the colour comes from a colour resource. getItemOffsets
 * reserves the gap and onDraw paints the line beneath the children, centred in that gap.
 */
package com.raldeno.farfetchshop.views.widgets.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class FFRecyclerVerticalDividerDecorator extends RecyclerView.ItemDecoration {
    private final Paint dividerPaint;


    public FFRecyclerVerticalDividerDecorator(Context context, @ColorRes final int dividerColorResId, @DimenRes final int dividerThicknessResId) {
        dividerPaint = new Paint();
        dividerPaint.setColor(ContextCompat.getColor(context, dividerColorResId));
        // The stroke width in pixels is both the line thickness and the gap height.
        dividerPaint.setStrokeWidth(context.getResources().getDimensionPixelOffset(dividerThicknessResId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The position is compared with the item count so a bottom gap is only reserved for
        // positions below it; otherwise the offset is emptied.
        int adapterPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        if (adapterPosition < state.getItemCount()) {
            // The float stroke width is truncated to whole pixels.
            outRect.set(0, 0, 0, (int) dividerPaint.getStrokeWidth());
        } else {
            outRect.setEmpty(); // 0, 0, 0, 0
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The line is centred half a stroke below the child's bottom. For example, a 4 px stroke
        // is centred 2 px down, filling the 4 px gap.
        int halfStrokeWidth = (int) (dividerPaint.getStrokeWidth() / 2);

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewAdapterPosition();

            // Uses the same position test as getItemOffsets, so lines are only drawn where a gap
            // was reserved.
            if (position < state.getItemCount()) {
                canvas.drawLine(child.getLeft(), child.getBottom() + halfStrokeWidth,
                        child.getRight(), child.getBottom() + halfStrokeWidth, dividerPaint);
            }
        }
    }
}
