/*
 * Looks up a search sticky header's text view once, so the adapter can set each section's header
 * label on bind.
 */
package com.raldeno.farfetchshop.views.adapters.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;

/**
 * Sticky Header's ViewHolder
 */
public class FFSearchStickyHeaderVH extends RecyclerView.ViewHolder {

    public final TextView mHeader;

    public FFSearchStickyHeaderVH(View itemView) {
        super(itemView);
        mHeader = (TextView) itemView.findViewById(R.id.sticky_header_text);
    }
}
