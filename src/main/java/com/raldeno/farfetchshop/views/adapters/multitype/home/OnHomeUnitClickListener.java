package com.raldeno.farfetchshop.views.adapters.multitype.home;

import android.widget.ImageView;

import com.raldeno.domain.models.FFProductSummary;
import com.raldeno.home.domain.models.FFHomeUnit;

/**
 * Click callbacks shared by the home unit holders. Positions are adapter positions.
 */
public interface OnHomeUnitClickListener {
    void onUnitClick(FFHomeUnit unit, int position);
    void onWishListClick(int heroUnitPosition, int productPosition);
    void onProductSummaryClick(FFProductSummary productSummary, ImageView imageView, FFHomeUnit unit);
}
