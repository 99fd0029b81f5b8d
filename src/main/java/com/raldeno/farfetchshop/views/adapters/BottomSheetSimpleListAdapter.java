/*
 * Recycler adapter for a bottom sheet's list of strings, with each row inflated from
 * ffb_bottom_sheet_simple_list_item and held in an FFbBottomSheetVH. One row can be marked
 * selected by position. Binding compares each row's position with the stored one and gives the
 * match the brand5 colour and every other row the flat background. setSelectedItem only stores the
 * position, so the change shows only once rows are bound again.
 */
package com.raldeno.farfetchshop.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.raldeno.branding.R;
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetVH;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;

public class BottomSheetSimpleListAdapter extends FFBaseRecyclerAdapter<FFbBottomSheetVH, String> {

    /**
     * -1 means no selection: positions start at 0, so no row ever matches it.
     */
    public int selectedPosition;

    public BottomSheetSimpleListAdapter() {
        selectedPosition = -1;
    }

    @NonNull
    @Override
    public FFbBottomSheetVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                               .inflate(R.layout.ffb_bottom_sheet_simple_list_item, parent, false);
        return new FFbBottomSheetVH(v);
    }

    @Override
    public void viewHolderBinding(@NonNull FFbBottomSheetVH holder, int position) {
        String data = getItem(position);

        holder.mTextView.setText(data);
        holder.setIsSelected(position == selectedPosition);
        // Both branches set a background, so a recycled holder that showed the selected colour is
        // reset when it is bound as an unselected row.
        if(holder.isSelected()) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(
                    RaldenoShopApp.Companion.getContext(),
                    R.color.brand5
            ));
        } else {
            holder.itemView.setBackground(holder.itemView.getResources()
                                                         .getDrawable(R.drawable.ffb_bg_flat));
        }
    }

    public void setSelectedItem(int position) {
        this.selectedPosition = position;
    }
}
