/*
 * Shows facet values as plain text cells with each item's description, no arrow icon and no
 * padding. The click listener is handed to the base adapter unchanged.
 */
package com.raldeno.farfetchshop.features.explore.designers;

import com.raldeno.farfetchshop.views.adapters.SectionRecyclerAdapter;
import com.raldeno.sdk.models.search.FacetValue;

public class ExploreDesignersAdapter extends SectionRecyclerAdapter<FacetValue> {

    public ExploreDesignersAdapter(SectionRecyclerClickListener<FacetValue> clickListener) {
        super(clickListener);
    }

    @Override
    public void bindContent(ContentVH holder, FacetValue item) {
        holder.ffbListCell.showArrowIcon(false);
        holder.ffbListCell.setViewPadding(0, 0, 0, 0);
        holder.ffbListCell.setText(item.getDescription());
    }
}
