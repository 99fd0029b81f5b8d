/*
 * Lists plain strings in a bottom sheet, one row per item, and highlights at most one row. The
 * highlight is driven by a stored selected position.
 */
package com.raldeno.checkout.ui.adapters;

import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.checkout.R;
import com.raldeno.core.ui.FFBaseRecyclerAdapter;

public class BottomSheetSimpleListAdapter extends FFBaseRecyclerAdapter<BottomSheetVH, String> {

    /**
     * -1 means no row is highlighted, since no adapter position equals it.
     */
    private int selectedPosition = -1;

    @Override
    public BottomSheetVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.checkout_select_address_item_list_item, parent, false
        );
        return new BottomSheetVH(itemView);
    }

    @Override
    public void viewHolderBinding(BottomSheetVH holder, int position) {
        String listItem = getItem(position);

        holder.mAddressTextView.setText(listItem);

        // The holder's flag is reset on every bind, so a recycled holder never keeps a previous
        // row's selection or background.
        holder.setIsSelected(position == selectedPosition);
        if (holder.isSelected()) {
            holder.mAddressTextView.setBackgroundColor(
                    ContextCompat.getColor(
                            holder.mAddressTextView.getContext(),
                            R.color.address_values_set_selector_selected
                    )
            );
        } else {
            holder.mAddressTextView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Only stores the position; the highlight changes when rows are next bound, so the caller must
     * trigger a rebind for it to show.
     */
    public void setSelectedItem(int selectedItem) {
        selectedPosition = selectedItem;
    }
}
