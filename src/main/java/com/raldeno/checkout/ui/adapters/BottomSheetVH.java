/*
 * Holds one bottom-sheet row's text view plus a selection flag, which the adapter writes on each
 * bind and then reads to pick the row background.
 */
package com.raldeno.checkout.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raldeno.checkout.R;

public class BottomSheetVH extends RecyclerView.ViewHolder {
    public final TextView mAddressTextView;

    /**
     * Starts false and holds only the value set by the last setIsSelected call.
     */
    private boolean selected = false;

    public BottomSheetVH(View itemView) {
        super(itemView);
        mAddressTextView = (TextView) itemView.findViewById(R.id.select_address_list_item_text_view);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}
