package com.raldeno.farfetchshop.views.widgets.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base Class to handle Footer views
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holds the adapter's footer container; the adapter never binds it.
     */
    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
