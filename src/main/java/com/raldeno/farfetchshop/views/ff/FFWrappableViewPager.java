/*
 * A ViewPager that lets its own measure pass run first, then replaces the measured height with a
 * child's natural height while keeping the measured width. With the flag set it uses the tallest
 * attached child; otherwise it uses the view that ViewPagerPages reports for the current item. The
 * flag comes from an XML attribute in the two-argument constructor, or from direct assignment.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerPages;

import com.raldeno.farfetchshop.R;

/**
 * ViewPager that sizes its height to the current page, or to its tallest page when
 * wrap_content_from_biggest_view is set.
 */
public class FFWrappableViewPager extends ViewPager {

    /**
     * Read on every measure pass, so a change made after construction applies on the next measure.
     */
    public boolean wrapContentFromBiggestView = false;

    /**
     * Without attributes the flag stays false, so height follows the current page.
     */
    public FFWrappableViewPager(Context context) {
        super(context);
    }

    public FFWrappableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            // The styleable must be recycled right after reading; the array cannot be used after
            // recycle().
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FFWrappableViewPager);
            wrapContentFromBiggestView = typedArray.getBoolean(R.styleable.FFWrappableViewPager_wrap_content_from_biggest_view, false);
            typedArray.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first so getMeasuredWidth() below returns the width the normal ViewPager measure
        // produced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (wrapContentFromBiggestView) {
            int maxChildHeight = 0;
            View largestChild = null;

            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);

                // Each child gets the pager's width spec but an UNSPECIFIED height, so it reports
                // its full content height instead of being clipped to the pager. For example,
                // pages of 120, 300 and 200 px give maxChildHeight 300.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

                // The comparison is strict, so on a tie the first child stays largestChild; if
                // every child measures 0 px, largestChild stays null and the size from the super
                // call stands.
                if (child.getMeasuredHeight() > maxChildHeight) {
                    maxChildHeight = child.getMeasuredHeight();
                    largestChild = child;
                }

                maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
            }

            // The spec is rebuilt in EXACTLY mode with the tallest height, so the height set below
            // is maxChildHeight.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);

            if (largestChild != null) {
                int width = getMeasuredWidth();
                int heightMode = MeasureSpec.getMode(heightMeasureSpec);
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                int height = heightSize;

                if (heightMode != MeasureSpec.EXACTLY) {
                    int childHeight = largestChild.getMeasuredHeight();
                    if (heightMode == MeasureSpec.AT_MOST) {
                        height = Math.min(childHeight, heightSize);
                    } else {
                        height = childHeight;
                    }
                }
                setMeasuredDimension(width, height);
            }
        } else {
            // If no child shows the current item, the size from the super call stands.
            View pageView = ViewPagerPages.currentPage(this);

            if (pageView != null) {
                // The current page is measured without a height limit, the same way as the
                // children in the tallest-page branch.
                pageView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

                heightMeasureSpec = MeasureSpec.makeMeasureSpec(pageView.getMeasuredHeight(), MeasureSpec.EXACTLY);

                int width = getMeasuredWidth();
                int heightMode = MeasureSpec.getMode(heightMeasureSpec);
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                int height = heightSize;

                if (heightMode != MeasureSpec.EXACTLY) {
                    int childHeight = pageView.getMeasuredHeight();
                    if (heightMode == MeasureSpec.AT_MOST) {
                        height = Math.min(childHeight, heightSize);
                    } else {
                        height = childHeight;
                    }
                }

                // The pager ends up exactly as tall as the current page, so its height changes as
                // pages are switched and remeasured.
                setMeasuredDimension(width, height);
            }
        }
    }
}
