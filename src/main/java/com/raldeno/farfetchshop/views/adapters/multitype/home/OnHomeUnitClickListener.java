package com.raldeno.farfetchshop.views.adapters.multitype.home;

import android.widget.ImageView;

import com.raldeno.contentapi.models.homepage.homemodules.EditorialPost;
import com.raldeno.domain.models.FFHomeUnitProduct;
import com.raldeno.domain.models.FFProductSummary;
import com.raldeno.home.domain.models.FFHomeUnit;

/**
 * Click callbacks shared by the home unit holders. Positions are adapter positions. Every callback
 * has an empty default, so an implementer overrides only the clicks it handles.
 */
public interface OnHomeUnitClickListener {
    default void onUnitClick(FFHomeUnit unit, int position) {}
    default void onWishListClick(int heroUnitPosition, int productPosition) {}
    default void onProductSummaryClick(FFProductSummary productSummary, ImageView imageView, FFHomeUnit unit) {}
    default void onShowMoreClick(String customType) {}
    default void onEditorialPostClick(EditorialPost post) {}
    default void onWishListClick(int productId, int merchantId, double price) {}
    default void onProductSummaryClick(FFHomeUnitProduct productSummary, ImageView imageView, FFHomeUnit unit) {}
}
