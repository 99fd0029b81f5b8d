/*
 * RecyclerView holder for one address row in a selection list: it caches the row's text view once
 * and carries a selected flag that starts false and changes only through setIsSelected.
 */
package com.raldeno.farfetchshop.views.adapters.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;

public class BottomSheetVH extends RecyclerView.ViewHolder {
    public final TextView mAddressTextView;
    private boolean selected = false;

    public BottomSheetVH(View itemView) {
        super(itemView);
        mAddressTextView = (TextView) itemView.findViewById(R.id.select_address_list_item_text_view);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean isSelected) {
        selected = isSelected;
    }
}
