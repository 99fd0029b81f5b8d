/*
 * Keeps the sticky header's text view, found by id in the inflated row, for the adapter to fill
 * with each section's label.
 */
package com.raldeno.farfetchshop.views.adapters.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;

/**
 * Sticky Header's ViewHolder
 */
public class FFStickyHeaderVH extends RecyclerView.ViewHolder {

    public final TextView mHeader;

    public FFStickyHeaderVH(View itemView) {
        super(itemView);
        mHeader = (TextView) itemView.findViewById(R.id.sticky_header_text);
    }
}
