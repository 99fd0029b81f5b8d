/*
 * Draws one small view per page in a centered horizontal row and gives at most one of them the
 * selected drawable. Size, margin and the unselected drawable come from XML attributes or
 * configureIndicator, and applyDefaults replaces any negative size with 5dp and a zero drawable id
 * with the gray circle. setTotalPages must run before setSelectedPage, because selection only
 * restyles children that already exist.
 */
package com.raldeno.farfetchshop.views.widgets.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.raldeno.farfetchshop.R;

/**
 * Row of circle page indicators.
 */
public class FFPageIndicator extends LinearLayout {

    /**
     * -1 marks a dimension as unset, and applyDefaults swaps any negative value for 5dp.
     */
    private int indicatorMargin = -1;
    private int indicatorWidth = -1;
    private int indicatorHeight = -1;
    private int unselectedIndicatorBackground = R.drawable.gray_circle;
    private int pageCount = 0;
    private int selectedIndicatorBackground = R.drawable.black_circle;

    public FFPageIndicator(Context context) {
        super(context);
        initView(context, null);
    }

    public FFPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Only indicators built afterwards pick up the new size and margins; existing children keep
     * theirs until setTotalPages rebuilds them.
     */
    private void applyConfiguration(int width, int height, int marginInPixels, @DrawableRes int unselectedIndicatorBackground) {
        this.indicatorWidth = width;
        this.indicatorHeight = height;
        this.indicatorMargin = marginInPixels;
        this.unselectedIndicatorBackground = unselectedIndicatorBackground;
        applyDefaults();
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        readAttributes(context, attrs);
        applyDefaults();
    }

    public void configureIndicator(final int width, final int height, final int marginInPixels) {
        applyConfiguration(width, height, marginInPixels, R.drawable.gray_circle);
    }

    /**
     * Takes effect on the next setSelectedPage call; indicators already styled are left as they
     * are.
     */
    public void setSelectedIndicatorBackground(final @DrawableRes int selectedIndicatorBackground) {
        this.selectedIndicatorBackground = selectedIndicatorBackground;
    }

    /**
     * A position outside 0..pageCount-1, such as -1, leaves every indicator unselected.
     */
    public void setSelectedPage(int position) {
        for (int i = 0; i < pageCount; i++) {
            View indicator = getChildAt(i);
            if (indicator != null) {
                indicator.setBackgroundResource((i == position) ? selectedIndicatorBackground : unselectedIndicatorBackground);
            }
        }
    }

    public void setTotalPages(int pageCount) {
        rebuildIndicators(pageCount);
    }

    /**
     * Every child starts with the unselected drawable, so nothing is highlighted until
     * setSelectedPage is called.
     */
    private void rebuildIndicators(final int pageCount) {
        removeAllViews();
        this.pageCount = pageCount;
        for (int i = 0; i < pageCount; i++) {
            addIndicatorView(unselectedIndicatorBackground);
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 5dp at density 2.75 gives
     * 13.75 + 0.5 = 14.25, so 14px.
     */
    private int dpToPx(float dipValue) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }

    private void readAttributes(final Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Dimensions absent from the XML come back as -1 and the drawable falls back to the gray
        // circle; recycle hands the TypedArray back once the values are copied.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
        this.indicatorWidth = ta.getDimensionPixelSize(6, -1);
        this.indicatorHeight = ta.getDimensionPixelSize(4, -1);
        this.indicatorMargin = ta.getDimensionPixelSize(5, -1);
        this.unselectedIndicatorBackground = ta.getResourceId(2, R.drawable.gray_circle);
        ta.recycle();
    }

    private void applyDefaults() {
        this.indicatorWidth = this.indicatorWidth < 0 ? dpToPx(5) : this.indicatorWidth;
        this.indicatorHeight = this.indicatorHeight < 0 ? dpToPx(5) : this.indicatorHeight;
        this.indicatorMargin = this.indicatorMargin < 0 ? dpToPx(5) : this.indicatorMargin;

        // A resource id of 0 refers to no drawable, so it is replaced with the gray circle.
        this.unselectedIndicatorBackground = this.unselectedIndicatorBackground == 0 ? R.drawable.gray_circle : this.unselectedIndicatorBackground;
    }

    private void addIndicatorView(@DrawableRes int backgroundDrawableId) {
        View indicator = new View(getContext());
        indicator.setBackgroundResource(backgroundDrawableId);
        // addView with a width and height creates LinearLayout.LayoutParams, which is why the cast
        // on the next line holds.
        addView(indicator, this.indicatorWidth, this.indicatorHeight);
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.leftMargin = params.rightMargin = this.indicatorMargin;
        indicator.setLayoutParams(params);
    }


}
