package com.raldeno.farfetchshop.views.widgets.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ViewPager that ignores swipes; pages change only through setCurrentItem, e.g. from tabs.
 */
public class FFNonSwipeableViewPager extends FFControllableSwipeViewPager {

    public FFNonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPagingEnabled(false);
    }
}
