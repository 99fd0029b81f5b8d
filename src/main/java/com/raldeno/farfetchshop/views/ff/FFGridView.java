/*
 * GridView that can measure to its full content height instead of scrolling. setExpanded stores
 * the flag and requests a layout. While the flag is set, onMeasure passes a very large AT_MOST
 * height so every row is measured, then copies the result into the layout params.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that, once expanded, measures to the full height of its items so it can sit inside a
 * scroll view without scrolling itself.
 */
public class FFGridView extends GridView {

    private boolean expanded;

    public FFGridView(Context context) {
        super(context);
    }

    public FFGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FFGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // The two high bits of a MeasureSpec hold the mode, so the size must fit in the
            // remaining bits.
            int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
            if (getLayoutParams() != null) {
                getLayoutParams().height = getMeasuredHeight();
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
