/*
 * Caches the suggestion row's text view, found by the font-text cell id, so the adapter can set
 * each suggestion's text.
 */
package com.raldeno.farfetchshop.views.adapters.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;

public class SuggestionVH extends RecyclerView.ViewHolder {

    public final TextView mSuggestionTextView;

    public SuggestionVH(View itemView) {
        super(itemView);
        mSuggestionTextView = (TextView) itemView.findViewById(R.id.ff_cell_fonttext);
    }
}
