/*
 * Sets item offsets for a two-column grid list. Every item gets the same bottom gap, and items
 * other than the first and last get side gaps that differ by position parity.
 */
package com.raldeno.farfetchshop.views.widgets.recyclerview;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class FFGridListItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int halfSpacing;
    private final int bottomSpacing;

    public FFGridListItemDecoration(int spacing, int bottomSpacing) {
        this.spacing = spacing;
        // Integer division, so a spacing of 15 gives a halfSpacing of 7.
        this.halfSpacing = spacing / 2;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // NO_POSITION (-1), which a view being removed can report, fails the position > 0 check,
        // so such a view gets only the bottom gap.
        int position = parent.getChildAdapterPosition(view);
        int lastItemPosition = parent.getAdapter().getItemCount() - 1;

        outRect.bottom = bottomSpacing;

        // First and last items get no side offsets; the rest alternate between the two columns
        if (position > 0 && position < lastItemPosition) {
            // Example with spacing 16: position 2 gets left 8 and right 16, and position 3 gets
            // left 16 and right 8.
            if (position % 2 == 0) {
                outRect.left = halfSpacing;
                outRect.right = spacing;
            } else {
                outRect.left = spacing;
                outRect.right = halfSpacing;
            }
        }
    }
}
