/*
 * Holds one bottom sheet list row. It looks up the row's text view once and keeps a selected flag
 * that callers set and read; changing the flag does not change anything in the view.
 */
package com.raldeno.branding.widgets.bottomsheet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.branding.R;

public class FFbBottomSheetVH extends RecyclerView.ViewHolder {
    public final TextView mTextView;
    /**
     * Plain flag only; nothing in this holder restyles the row when it changes.
     */
    public boolean selected = false;

    public FFbBottomSheetVH(View itemView) {
        super(itemView);

        // May be null if the inflated row has no view with this id, which is why both setText
        // overloads check it first.
        mTextView = itemView.findViewById(R.id.bottom_sheet_simple_item_text_view);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public void setText(String text) {
        if (mTextView != null) {
            mTextView.setText(text);
        }
    }

    public void setText(int stringRes) {
        if (mTextView != null) {
            mTextView.setText(stringRes);
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}
