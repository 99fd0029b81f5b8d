/*
 * Binds designer rows for SectionRecyclerAdapter: each cell shows the brand name, and exclusive
 * brands also show a gold auxiliary label.
 */
package com.raldeno.farfetchshop.features.explore.designers;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.views.adapters.SectionRecyclerAdapter;
import com.raldeno.sdk.models.products.Brand;

public class ExploreDesignersModelAdapter extends SectionRecyclerAdapter<Brand> {

    public ExploreDesignersModelAdapter(SectionRecyclerClickListener<Brand> clickListener) {
        super(clickListener);
    }

    @Override
    public void bindContent(ContentVH holder, Brand item) {
        holder.ffbListCell.setText(item.getName());
        if (item.isExclusive()) {
            holder.ffbListCell.setAuxiliarTextColor(holder.itemView.getContext().getResources().getColor(R.color.ffb_gold));
            holder.ffbListCell.setAuxiliarText(R.string.exclusive);
        } else {
            // Clears the label so a reused holder does not keep the exclusive text from an earlier
            // brand.
            holder.ffbListCell.setAuxiliarText("");
        }
    }

}
