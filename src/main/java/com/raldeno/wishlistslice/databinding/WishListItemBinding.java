/*
 * Binds the wish_list_item layout to a typed holder. Both inflate overloads inflate the layout and
 * then go through bind, which looks up the product card by its id. As a result, every binding
 * returned holds a non-null card, and a layout without that card ends in an exception naming the
 * missing id.
 */
package com.raldeno.wishlistslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.ProductCard;
import com.raldeno.wishlistslice.R;

/** Holds the views of wish_list_item. */
public final class WishListItemBinding implements ViewBinding {
  /**
   * Root of the item layout; bind casts the given view to FrameLayout, so the layout's root must
   * be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProductCard wishListItemCard;

  private WishListItemBinding(@NonNull FrameLayout rootView, @NonNull ProductCard wishListItemCard) {
    this.rootView = rootView;
    this.wishListItemCard = wishListItemCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that inflate returns the layout's own root rather than the
    // parent; the parent still supplies layout params, and the root is added by hand below when
    // asked.
    View root = inflater.inflate(R.layout.wish_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out to the shared error path below instead of
    // returning.
    missingId: {
      id = R.id.wish_list_item_card;
      ProductCard wishListItemCard = ViewBindings.findChildViewById(rootView, id);
      if (wishListItemCard == null) {
        break missingId;
      }

      return new WishListItemBinding((FrameLayout) rootView, wishListItemCard);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
