/*
 * A view holder for a sticky list header that looks up its sticky_header_text label once, when it
 * is created, so binding can set the header text directly.
 */
package com.raldeno.farfetchshop.views.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.farfetchshop.R;

public class FFStickyHeaderVH extends RecyclerView.ViewHolder {

    public final TextView mHeader;

    public FFStickyHeaderVH(View itemView) {
        super(itemView);

        mHeader = itemView.findViewById(R.id.sticky_header_text);
    }
}
