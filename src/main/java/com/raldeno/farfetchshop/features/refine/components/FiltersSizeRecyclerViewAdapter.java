package com.raldeno.farfetchshop.features.refine.components;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldeno.branding.ds.widgets.DSListCell;
import com.raldeno.core.images.ImageLoader;
import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.sdk.models.products.ProductDTO;

/**
 * Filter adapter which manages the bind and the creation of the size filter cells,
 * reusing the binding logic of {@link FiltersRecyclerViewAdapter}.
 */
public class FiltersSizeRecyclerViewAdapter extends FiltersRecyclerViewAdapter<DSListCell> {

    /**
     * No callback is passed, so bindView attaches no click listener until setCallback is called.
     */
    public FiltersSizeRecyclerViewAdapter(Context context, ImageLoader imageLoader, @Nullable ProductDTO.ProductGender productGender) {
        super(context, imageLoader, null);
    }

    @Override
    public void viewHolderBinding(@NonNull FFFilterValueVH holder, int position) {
        FFFilterValue item = getItem(position);
        super.bindView(holder, item);
        holder.cell.setEnabled(item.isAvailable());
    }

    @Override
    public FFFilterValueVH<DSListCell> viewHolderCreation(ViewGroup parent, int viewType) {
        DSListCell dsListCell = new DSListCell(parent.getContext());
        dsListCell.enableDividers(true);
        return new FFFilterValueVH(dsListCell);
    }

    /**
     * Removes by equality, not by index. Position is used only for the removal notification.
     */
    public void removeItem(int position, FFFilterValue item){
        getItems().remove(item);
        notifyItemRemoved(position);
    }

    /**
     * oldItem is removed first, so newItem is inserted into the shortened list. For example, with
     * size 5, replacing index 2 keeps the size at 5.
     */
    public void replaceItem(int position, FFFilterValue oldItem, FFFilterValue newItem){
        getItems().remove(oldItem);
        getItems().add(position, newItem);
        notifyItemChanged(position);
    }
}
