/*
 * Grid layout manager that asks RecyclerView to lay out items beyond the visible area, so rows
 * near the viewport are bound before they scroll in; the amount is a public field set through the
 * constructors or the setter.
 */
package com.raldeno.core.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PreCachingGridLayoutManager extends GridLayoutManager {

    public int extraLayoutSpace;

    public PreCachingGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        extraLayoutSpace = 2000; // Default space = 2000
    }

    public PreCachingGridLayoutManager(Context context, int spanCount, int extraLayoutSpace) {
        super(context, spanCount);
        this.extraLayoutSpace = extraLayoutSpace;
    }

    public PreCachingGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int extraLayoutSpace) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.extraLayoutSpace = extraLayoutSpace;
    }

    public PreCachingGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout, int extraLayoutSpace) {
        super(context, spanCount, orientation, reverseLayout);
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        // Values of zero or less fall back to 2000, e.g. setExtraLayoutSpace(0) or -5 still yields
        // 2000, while 500 yields 500.
        return extraLayoutSpace > 0 ? extraLayoutSpace : 2000;
    }

    public void setExtraLayoutSpace(int extraLayoutSpace){
        this.extraLayoutSpace = extraLayoutSpace;
    }
}
