/*
 * Binds a list of strings into bottom sheet rows and highlights at most one selected row. Binding
 * compares each row position with selectedPosition, where -1 means no selection. setSelectedItem
 * only stores the index, so rows already on screen keep their old look until they are bound again.
 */
package com.raldeno.checkout.ui.sheets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.raldeno.branding.R;
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetVH;
import com.raldeno.core.ui.FFBaseRecyclerAdapter;

public class BottomSheetSimpleListAdapter extends
                                          FFBaseRecyclerAdapter<FFbBottomSheetVH, String> {
    public int selectedPosition = -1;

    @Override
    public void viewHolderBinding(FFbBottomSheetVH holder, int position) {
        String data = getItem(position);
        holder.mTextView.setText(data);
        // Both branches set a background so that a recycled holder never keeps a highlight from a
        // row it showed before; for example, with selectedPosition 2, only position 2 gets the
        // brand color.
        holder.setIsSelected(position == selectedPosition);
        if (holder.isSelected()) {
            holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.brand5));
        } else {
            holder.itemView.setBackground(
                    holder.itemView.getResources().getDrawable(R.drawable.ffb_bg_flat));
        }
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedPosition = selectedItem;
    }

    @NonNull
    @Override
    public FFbBottomSheetVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Not attached to the parent here, because the RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.ffb_bottom_sheet_simple_list_item,
                                           parent, false);
        return new FFbBottomSheetVH(view);
    }
}
