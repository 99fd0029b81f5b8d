/*
 * Plain holder for the footer row, wrapping the footer container view.
 */
package com.raldeno.core.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
