/*
 * Binds shop-menu categories to list cells. Each row is an FFbListCell created in code on a light
 * secondary background. It shows the category label in the category's own color when one is set,
 * and a chevron when the category has subcategories or is private-client exclusive.
 */
package com.raldeno.farfetchshop.features.explore.categories;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.raldeno.branding.FFbListCell;
import com.raldeno.branding.R;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategoryUIModel;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;

public class ExploreCategoriesGenderAdapter extends FFBaseRecyclerAdapter<ExploreCategoriesVH, ShopMenuCategoryUIModel> {
    @NonNull
    @Override
    public ExploreCategoriesVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FFbListCell ffbListCell = new FFbListCell(parent.getContext());
        ffbListCell.setBackgroundResource(R.drawable.ffb_bg_secondary_light);
        return new ExploreCategoriesVH(ffbListCell);
    }

    @Override
    public void viewHolderBinding(ExploreCategoriesVH holder, int position) {
        ShopMenuCategoryUIModel categoriesItem = mItems.get(position);
        ((FFbListCell) holder.itemView).setText(categoriesItem.getLabel());
        // -1 marks a category without a label color; the text1 color resource is used instead,
        // which also overwrites a color left on a reused cell.
        if (categoriesItem.getLabelColor() != -1)
            ((FFbListCell) holder.itemView).setTextColor(categoriesItem.getLabelColor());
        else
            ((FFbListCell) holder.itemView).setTextColor(holder.itemView.getContext().getResources().getColor(R.color.text1));

        // Either subcategories or private-client exclusivity is enough to show the chevron.
        if (categoriesItem.hasSubCategories() || categoriesItem.isPrivateClientExclusive()) {
                ((FFbListCell) holder.itemView).showChevron();
        }

    }
}
