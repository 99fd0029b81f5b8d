/*
 * Grid layout manager that asks RecyclerView to lay out extra pixels beyond the visible area, so
 * items just off screen are created and bound before they scroll into view. The extra amount lives
 * in one field that constructors or setExtraLayoutSpace fill, and getExtraLayoutSpace falls back
 * to 2000 whenever the field is zero or negative.
 */
package com.raldeno.farfetchshop.views.adapters.layouts;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class PreCachingGridLayoutManager extends GridLayoutManager {

    /**
     * Starts at -1, but each constructor overwrites it before the value is read.
     */
    private int extraLayoutSpace = -1;

    public PreCachingGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        extraLayoutSpace = 2000;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Non-positive values fall back to the default: setExtraLayoutSpace(0) or (-5) yields
        // 2000, while 500 yields 500.
        return extraLayoutSpace > 0 ? extraLayoutSpace : 2000;
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    public PreCachingGridLayoutManager(Context context, int spanCount, int extraLayoutSpace) {
        super(context, spanCount);
        this.extraLayoutSpace = extraLayoutSpace;
    }

    /**
     * The span count here is read from the XML attributes by GridLayoutManager rather than passed
     * in.
     */
    public PreCachingGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int extraLayoutSpace) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.extraLayoutSpace = extraLayoutSpace;
    }

    public PreCachingGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout, int extraLayoutSpace) {
        super(context, spanCount, orientation, reverseLayout);
        this.extraLayoutSpace = extraLayoutSpace;
    }
}
