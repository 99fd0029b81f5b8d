/*
 * Binds size filter values into plain FFbListCell rows. Each row is a new cell, bound through the
 * shared FiltersRecyclerViewAdapter logic for name, selection and start icon, and then enabled or
 * disabled from the value's availability.
 */
package com.raldeno.farfetchshop.views.adapters.filters;

import android.content.Context;
import androidx.annotation.Nullable;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.raldeno.branding.FFbListCell;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.views.adapters.holders.FFFilterValueVH;
import com.raldeno.sdk.models.products.Category;

public class FiltersSizeRecyclerViewAdapter extends FiltersRecyclerViewAdapter<FFbListCell> {

    public FiltersSizeRecyclerViewAdapter(Context context, RequestManager glide, @Nullable Category.ProductGender genderSession) {
        super(context, glide);
    }

    @Override
    protected void viewHolderBinding(FFFilterValueVH holder, int position) {
        FFFilterValue value = getItem(position);
        super.bindView(holder, value);
        holder.cell.setEnabled(value.isAvailable());
    }

    @Override
    public FFFilterValueVH<FFbListCell> viewHolderCreation(ViewGroup parent, int viewType) {
        // Creating an FFbListCell directly matches this adapter's type argument, so the generic
        // cast used by the parent is not needed.
        FFbListCell cell = new FFbListCell(parent.getContext());
        return new FFFilterValueVH<>(cell);
    }
}
