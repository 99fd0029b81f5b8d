/*
 * Binds a filter bar whose root LinearLayout holds discount, filter and in-stock text views. Both
 * inflate paths end in bind, which finds each text view by ID and throws with the missing view's
 * resource name.
 */
package com.raldeno.wishlistslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.wishlistslice.R;

public final class ViewWishListFilterBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final TextView haveStockText;

  public ViewWishListFilterBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView discountText, @NonNull TextView filterText,
      @NonNull TextView haveStockText) {
    this.rootView = rootView;
    this.discountText = discountText;
    this.filterText = filterText;
    this.haveStockText = haveStockText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWishListFilterBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWishListFilterBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while leaving
    // attachment to the addView below. The returned root is the bar's own view, not parent.
    View root = inflater.inflate(R.layout.view_wish_list_filter_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWishListFilterBarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Stops at the first missing view; id still holds that view's ID for the error message below.
    missingId: {
      id = R.id.tv_discount;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.tv_have_stock;
      TextView haveStockText = ViewBindings.findChildViewById(rootView, id);
      if (haveStockText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException; the checks above
      // test only the children.
      return new ViewWishListFilterBarBinding((LinearLayout) rootView, discountText, filterText,
          haveStockText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
