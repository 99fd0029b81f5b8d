/*
 * Draws the theme's android:listDivider drawable under each row of a RecyclerView laid out by a
 * LinearLayoutManager. In vertical lists, getItemOffsets reserves the drawable's intrinsic height
 * below every child, and onDraw paints the drawable into that gap. The drawing is inset by
 * leftOffset and rightOffset in dp and uses alpha. Horizontal lists get neither space nor drawing,
 * and any other layout manager makes both methods throw IllegalStateException.
 */
package com.raldeno.farfetchshop.views.widgets.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.farfetchshop.utils.SizeUtils;

public class FFListDividerDecorator extends RecyclerView.ItemDecoration {

    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
    /**
     * Holds one attribute, so the constructor reads the theme's list divider at index 0.
     */
    public static final int[] DIVIDER_ATTRS
            = new int[]{android.R.attr.listDivider};
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public final Drawable divider;
    public int alpha = 255;
    public int leftOffset = 0;
    public int rightOffset = 0;

    public FFListDividerDecorator(Context context) {
        final TypedArray a = context.obtainStyledAttributes(DIVIDER_ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been read.
        a.recycle();
    }

    /**
     * The insets are in dp and are converted in onDraw. alpha runs from 0, fully transparent, to
     * 255, fully opaque, which is the default.
     */
    public FFListDividerDecorator(Context context, int leftOffset, int rightOffset, @IntRange(from = 0, to = 255) int alpha) {
        this(context);
        this.alpha = alpha;
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        LinearLayoutManager layoutManager;
        try {
            layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        } catch (ClassCastException exception) {
            throw new IllegalStateException("DividerDecoration can only be used with a LinearLayoutManager.", exception);
        }
        if (layoutManager.getOrientation() == VERTICAL_LIST) {
            // Only the bottom edge gets space, one divider height, and the last row gets it too.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        LinearLayoutManager layoutManager;
        try {
            layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        } catch (ClassCastException exception) {
            throw new IllegalStateException("DividerDecoration can only be used with a LinearLayoutManager.", exception);
        }
        if (layoutManager.getOrientation() == VERTICAL_LIST) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Example: no padding, a height of 1000, a child bottom at 200 with no margin and
                // a 2px divider give bounds from 200 to 202. Both edges are clamped to the padded
                // area.
                final int childTop = Math.max(top,child.getBottom() + params.bottomMargin);
                final int childBottom = Math.min(bottom, childTop + divider.getIntrinsicHeight());
                int auxLeft = left+SizeUtils.dpToPx(leftOffset);
                int auxRight = right-SizeUtils.dpToPx(rightOffset);
                divider.setBounds(auxLeft, childTop, auxRight, childBottom);
                // One drawable serves every row, so its bounds and alpha are set again for each
                // child before it is drawn.
                divider.setAlpha(alpha);
                divider.draw(c);
            }
        }

    }
}
