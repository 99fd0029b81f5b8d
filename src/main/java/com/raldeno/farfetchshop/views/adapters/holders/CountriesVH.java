/*
 * Caches the country list cell, found by id inside the row's item view, so binding code can reach
 * it without repeated lookups.
 */
package com.raldeno.farfetchshop.views.adapters.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.raldeno.branding.FFbListCell;
import com.raldeno.farfetchshop.R;

public class CountriesVH extends RecyclerView.ViewHolder {

    public final FFbListCell mCell;

    public CountriesVH(View itemView) {
        super(itemView);
        mCell = (FFbListCell) itemView.findViewById(R.id.countries_list_cell);
    }
}
