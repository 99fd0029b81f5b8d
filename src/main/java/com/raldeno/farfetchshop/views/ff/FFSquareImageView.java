/*
 * An image view that is always as tall as it is wide. After the normal measure pass, the measured
 * width is reused as the height, so a view 300 px wide is measured as 300 by 300 px.
 */
package com.raldeno.farfetchshop.views.ff;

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

    public FFSquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), this.getMeasuredWidth());
    }
}
