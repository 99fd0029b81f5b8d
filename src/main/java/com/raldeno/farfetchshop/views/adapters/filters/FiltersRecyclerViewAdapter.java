package com.raldeno.farfetchshop.views.adapters.filters;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.raldeno.branding.FFbListCell;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.views.adapters.holders.FFFilterValueVH;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFHeaderFooterRecyclerAdapter;

import java.util.List;

/**
 * The RecyclerView Adapter that manages the properties of the list of FFFilterValues.
 */
public class FiltersRecyclerViewAdapter<T extends FFbListCell> extends FFHeaderFooterRecyclerAdapter<FFFilterValueVH<T>, FFFilterValue> {

    public FiltersRecyclerViewAdapter(Context context, RequestManager glide) {
        super(context, glide);
    }

    @Override
    protected void viewHolderBinding(FFFilterValueVH holder, int position) {
        FFFilterValue item = getItem(position);
        bindView(holder, item);
    }

    /**
     * A null value returns without touching the holder, so a reused cell keeps whatever it showed
     * before.
     */
    protected void bindView(FFFilterValueVH holder, FFFilterValue value) {
        if (value == null) {
            return;
        }
        holder.cell.setText(value.getName());
        holder.cell.setSelected(value.isSelected());
        // -1 means no icon, so setStartIcon is called only for a real icon id.
        if (value.getFilterIconId() != -1) {
            holder.cell.setStartIcon(value.getFilterIconId());
        } else {
            holder.cell.startIconView.setImageDrawable(null);
        }
        holder.cell.setEnabled(value.isAvailable());
    }

    @Override
    public FFFilterValueVH<T> viewHolderCreation(ViewGroup parent, int viewType) {
        // Erasure makes this cast unchecked. It only holds when T is FFbListCell itself; any other
        // T fails later where the cell is used as T.
        T cell = (T) new FFbListCell(parent.getContext());
        return new FFFilterValueVH<>(cell);
    }

    /**
     * Updates the state of a FFFilterValueViews given a list of selected {@link FFFilterValue FFFilterValue's}. The FFFilterValues
     * that are selected will have {@link com.raldeno.farfetchshop.models.FFFilterValue#setIsSelected(boolean)} set to true, all the others
     * will be set to false.
     *
     * @param selectedFilterValueViews A list of {@link FFFilterValue FFFilterValue's} that are selected.
     */
    public void updateSelectedFilterValues(List<FFFilterValue> selectedFilterValueViews) {
        // Reset the states.
        if (selectedFilterValueViews == null || mItems == null) {
            return;
        }
        // Every item is cleared first, then each item equal to a selected value is checked. This
        // method never calls a notify method, so the caller has to refresh the list.
        for (FFFilterValue filterValueView : mItems) {
            filterValueView.setIsSelected(false);
        }
        // Set selected FFFilterValues.
        for (FFFilterValue selected : selectedFilterValueViews) {
            for (FFFilterValue filterValueView : mItems) {
                if (filterValueView.equals(selected)) {
                    filterValueView.setIsSelected(true);
                }
            }
        }
    }
}
