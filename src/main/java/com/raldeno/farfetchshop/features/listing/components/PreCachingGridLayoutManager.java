/*
 * A grid layout manager that reports a fixed amount of extra layout space, so RecyclerView lays
 * out and binds items beyond the visible area before they scroll into view. The amount comes from
 * a constructor or from setExtraLayoutSpace, with 2000 pixels as the fallback.
 */
package com.raldeno.farfetchshop.features.listing.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PreCachingGridLayoutManager extends GridLayoutManager {

    public int extraLayoutSpace;

    public PreCachingGridLayoutManager(Context context, int spanCount, int extraLayoutSpace) {
        super(context, spanCount);
        this.extraLayoutSpace = extraLayoutSpace;
    }

    public PreCachingGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // This constructor takes no space argument and defaults to 2000 pixels.
        extraLayoutSpace = 2000;
    }

    public PreCachingGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout, int extraLayoutSpace) {
        super(context, spanCount, orientation, reverseLayout);
        this.extraLayoutSpace = extraLayoutSpace;
    }

    public PreCachingGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int extraLayoutSpace) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        // Zero or negative values fall back to 2000 pixels; for example, setExtraLayoutSpace(0)
        // reports 2000 and setExtraLayoutSpace(500) reports 500.
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return 2000;
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }
}
