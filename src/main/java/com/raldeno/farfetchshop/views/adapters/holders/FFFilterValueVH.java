/*
 * Generic holder whose item view is the list cell itself, typed so callers get their concrete cell
 * subtype back without casting.
 */
package com.raldeno.farfetchshop.views.adapters.holders;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.branding.FFbListCell;

/**
 * Filter Value's ViewHolder
 */
public class FFFilterValueVH<T extends FFbListCell> extends RecyclerView.ViewHolder {

    public final T cell;

    public FFFilterValueVH(T itemView) {
        super(itemView);
        cell = itemView;
    }
}
