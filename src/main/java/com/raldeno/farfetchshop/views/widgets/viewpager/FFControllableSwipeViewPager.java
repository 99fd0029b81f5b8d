/*
 * A ViewPager whose swiping can be turned off at runtime. While paging is disabled, both touch
 * methods return false without reaching ViewPager, so drags neither steal events from children nor
 * turn pages.
 */
package com.raldeno.farfetchshop.views.widgets.viewpager;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FFControllableSwipeViewPager extends ViewPager {
    private boolean pagingEnabled;

    public FFControllableSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pagingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuit evaluation skips the super call entirely when disabled, so ViewPager never
        // starts tracking the gesture.
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
