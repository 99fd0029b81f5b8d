/*
 * Divider variant with dp margins at both ends that skips the divider after the last attached
 * child. The margins are converted to pixels once, at construction, using the application's
 * display metrics. Height and paint come from the base class.
 */
package com.raldeno.farfetchshop.views.widgets.recyclerview;

import android.graphics.Canvas;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.raldeno.farfetchshop.RaldenoShopApp;

public class FFRecyclerDividerWithMarginDecorator extends FFRecyclerDividerDecorator {

    private float marginStart = 0;
    private float marginEnd = 0;

    public FFRecyclerDividerWithMarginDecorator(final int dividerHeightPx, final int dividerColor, final int marginStartDp, final int marginEndDp) {
        super(dividerHeightPx, dividerColor);
        final DisplayMetrics metrics = RaldenoShopApp.getApplication().getResources().getDisplayMetrics();
        // For example, 16 dp at density 2.0 gives 32 px.
        marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginStartDp, metrics);
        marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginEndDp, metrics);
    }

    @Override
    public void onDrawOver(final Canvas c, final RecyclerView parent, RecyclerView.State state) {
        // Measured from the parent's own edges, ignoring its padding, unlike the base class.
        final float left = marginStart;
        final float right = parent.getWidth() - marginEnd;
        final int childCount = parent.getChildCount();
        // Stops one short, so the bottom-most attached child gets no line although the base class
        // still reserves its gap.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }

}
