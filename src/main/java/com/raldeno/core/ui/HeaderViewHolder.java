/*
 * Plain holder for the header row, wrapping the header container view.
 */
package com.raldeno.core.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
