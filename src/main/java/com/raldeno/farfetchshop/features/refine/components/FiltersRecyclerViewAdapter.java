/*
 * Shows filter values as DSListCell rows and keeps their selection in the FFFilterValue items
 * themselves. Binding copies name, selection, icon and availability onto the cell. When a callback
 * is set, binding also installs a click listener that reports the value and then flips its
 * selected flag. hasFiltersApplied, unselectItem and unselectAll read or clear those flags in
 * mItems and notify the adapter so the affected rows re-bind.
 */
package com.raldeno.farfetchshop.features.refine.components;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldeno.branding.ds.widgets.DSListCell;
import com.raldeno.core.images.ImageLoader;
import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFHeaderFooterRecyclerAdapter;

public class FiltersRecyclerViewAdapter<T extends DSListCell> extends FFHeaderFooterRecyclerAdapter<FFFilterValueVH<T>, FFFilterValue> {

    @Nullable
    public Callback callback;

    public FiltersRecyclerViewAdapter(Context context, ImageLoader imageLoader, @Nullable Callback callback) {
        super(context, imageLoader);
        this.callback = callback;
    }

    @Override
    public void viewHolderBinding(@NonNull FFFilterValueVH<T> holder, int position) {
        FFFilterValue item = getItem(position);
        bindView(holder, item);
    }

    public void bindView(FFFilterValueVH<T> holder, FFFilterValue item) {
        // A null item leaves the recycled cell untouched, keeping whatever text, icon and listener
        // it had.
        if (item != null) {
            holder.cell.setCellText(item.getName());
            holder.cell.setSelected(item.isSelected());

            // -1 marks a value without an icon, and then the start icon is cleared.
            if (item.getFilterIconId() != -1) {
                holder.cell.setStartIcon(item.getFilterIconId());
            } else {
                holder.cell.startIcon.setImageDrawable(null);
            }

            holder.cell.setEnabled(item.isAvailable());
            // With a null callback this method sets no click listener.
            if (callback != null) {
                holder.cell.setOnClickListener(v -> {
                    // The callback runs first, so it sees the selection state from before the
                    // toggle; the cell is then updated directly, without any notify call.
                    callback.onFilterClicked(item);
                    item.setSelected(!item.isSelected());
                    holder.cell.setSelected(item.isSelected());
                });
            }
        }
    }

    @Override
    public FFFilterValueVH<T> viewHolderCreation(ViewGroup parent, int viewType) {
        DSListCell cell = new DSListCell(parent.getContext());
        cell.enableDividers(true);
        return new FFFilterValueVH(cell);
    }

    /**
     * True as soon as one item in mItems is selected; an empty list gives false.
     */
    public boolean hasFiltersApplied() {
        for (FFFilterValue item : mItems) {
            if (item.isSelected()) {
                return true;
            }
        }

        return false;
    }

    public void unselectItem(FFFilterValue item) {
        int index = 0;
        for (FFFilterValue i : mItems) {
            // Values are compared with ==, and only the first match is cleared and notified at its
            // index; when nothing matches, nothing changes.
            if (i.getValue() == item.getValue()) {
                i.setSelected(false);
                notifyItemChanged(index);
                break;
            }
            index++;
        }
    }

    public void unselectAll() {
        for (FFFilterValue item : mItems) {
            item.setSelected(false);
        }

        // Every row may have changed, so the whole list is re-bound.
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onFilterClicked(FFFilterValue filterValue);
    }
}
