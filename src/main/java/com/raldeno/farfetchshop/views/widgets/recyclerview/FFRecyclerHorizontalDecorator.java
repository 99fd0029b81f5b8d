package com.raldeno.farfetchshop.views.widgets.recyclerview;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * An {@link RecyclerView.ItemDecoration} that handles and adjusts spacing between items and the padding for the leftmost and rightmost item.
 */
public class FFRecyclerHorizontalDecorator extends RecyclerView.ItemDecoration {
    private final int spacingDimenRes;

    /**
     *
     * @param spacingDimenRes A dimension resource ID used as the left/right spacing on the containing {@code RecyclerView}.
     *                       Half this value is applied on each side between elements of the list.
     */
    public FFRecyclerHorizontalDecorator(int spacingDimenRes) {
        this.spacingDimenRes = spacingDimenRes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = parent.getChildLayoutPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        int spacing = view.getResources().getDimensionPixelOffset(spacingDimenRes);
        // Inner gaps are two halves. Spacing 16 gives edges of 16 and gaps of 8 + 8 = 16. An odd
        // spacing such as 15 gives gaps of 7 + 7 = 14.
        int halfTargetSize = spacing / 2;

        // Views without a layout position get no offsets.
        if (childAdapterPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // A single-item list takes this branch: full spacing on the left and half on the right.
        if (childAdapterPosition == 0) { // The first item
            outRect.left = spacing;
            outRect.right = halfTargetSize;
        } else if (childAdapterPosition == itemCount - 1) { // The last item
            outRect.left = halfTargetSize;
            outRect.right = spacing;
        } else {
            outRect.left = halfTargetSize;
            outRect.right = halfTargetSize;
        }
    }
}
