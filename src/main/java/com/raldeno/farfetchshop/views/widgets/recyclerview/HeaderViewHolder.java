package com.raldeno.farfetchshop.views.widgets.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base Class to handle Header views
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holds the adapter's header container; the adapter never binds it.
     */
    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
