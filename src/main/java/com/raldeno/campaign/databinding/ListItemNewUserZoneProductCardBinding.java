/*
 * Binds list_item_new_user_zone_product_card, whose root view is itself an appkit ProductCard, so
 * no child lookups by id are needed. inflate builds the tree, and bind casts the root and stores
 * it twice, as rootView and as productCard.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.appkit.ui.views.ProductCard;
import com.raldeno.campaign.R;

public final class ListItemNewUserZoneProductCardBinding implements ViewBinding {
  @NonNull
  public final ProductCard rootView;

  @NonNull
  public final ProductCard productCard;

  public ListItemNewUserZoneProductCardBinding(@NonNull ProductCard rootView,
      @NonNull ProductCard productCard) {
    this.rootView = rootView;
    this.productCard = productCard;
  }

  @Override
  @NonNull
  public ProductCard getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNewUserZoneProductCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNewUserZoneProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_new_user_zone_product_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNewUserZoneProductCardBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException named rootView before the cast, even though
    // the parameter is marked non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here. Both fields then refer to this same
    // ProductCard.
    ProductCard productCard = (ProductCard) rootView;

    return new ListItemNewUserZoneProductCardBinding((ProductCard) rootView, productCard);
  }
}
