/*
 * Binds list_item_outfit_product_card, whose root view is itself a ProductCard, so bind needs no
 * child lookups and rootView and card end up as the same object.
 */
package com.raldeno.pandakit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.appkit.ui.views.ProductCard;
import com.raldeno.pandakit.R;

@SuppressWarnings("all")
public final class ListItemOutfitProductCardBinding implements ViewBinding {
  @NonNull
  public final ProductCard rootView;

  @NonNull
  public final ProductCard card;

  public ListItemOutfitProductCardBinding(@NonNull ProductCard rootView,
      @NonNull ProductCard card) {
    this.rootView = rootView;
    this.card = card;
  }

  @Override
  @NonNull
  public ProductCard getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOutfitProductCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOutfitProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_outfit_product_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOutfitProductCardBinding bind(@NonNull View rootView) {
    // With no child to look up, a null root is the only failure this method checks for itself,
    // reported as a NullPointerException with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ProductCard; the same reference is
    // then passed twice below, once as root and once as card.
    ProductCard card = (ProductCard) rootView;

    return new ListItemOutfitProductCardBinding((ProductCard) rootView, card);
  }
}
