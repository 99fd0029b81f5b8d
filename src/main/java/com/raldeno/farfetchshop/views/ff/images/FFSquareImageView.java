/*
 * Image view whose measured height is always set to its measured width, so it is square at
 * whatever width the parent allows.
 */
package com.raldeno.farfetchshop.views.ff.images;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class FFSquareImageView extends AppCompatImageView {
    public FFSquareImageView(Context context) {
        super(context);
    }

    public FFSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FFSquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the normal measure pass so the width honours the parent's spec, and the
        // height spec is ignored: a width measured at 240 px gives a 240x240 view.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
