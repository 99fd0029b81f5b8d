/*
 * Holds one DSListCell of type T as a RecyclerView row, keeping it typed so adapters can bind the
 * cell without casting.
 */
package com.raldeno.farfetchshop.features.refine.components;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.branding.ds.widgets.DSListCell;

public class FFFilterValueVH<T extends DSListCell> extends RecyclerView.ViewHolder{
    public final T cell;

    public FFFilterValueVH(T cell) {
        super(cell);
        this.cell = cell;
    }
}
