/*
 * Holds one row view for ExploreCategoriesGenderAdapter, which casts itemView to FFbListCell when
 * binding; it adds nothing to RecyclerView.ViewHolder.
 */
package com.raldeno.farfetchshop.features.explore.categories;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ExploreCategoriesVH extends RecyclerView.ViewHolder {

    public ExploreCategoriesVH(@NonNull View itemView) {
        super(itemView);
    }
}
