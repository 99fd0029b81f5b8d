package com.raldeno.listingslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.DrawableTextView;
import com.raldeno.listingslice.R;

/**
 * Binds view_listing_refine_bar into an existing parent that then holds the refine button and four
 * sort controls.
 */
public final class ViewListingRefineBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DrawableTextView refineButton;

  @NonNull
  public final TextView sortDefaultText;

  @NonNull
  public final TextView sortDiscountText;

  @NonNull
  public final TextView sortNewInText;

  @NonNull
  public final DrawableTextView sortPriceButton;

  public ViewListingRefineBarBinding(@NonNull View rootView,
      @NonNull DrawableTextView refineButton, @NonNull TextView sortDefaultText,
      @NonNull TextView sortDiscountText, @NonNull TextView sortNewInText,
      @NonNull DrawableTextView sortPriceButton) {
    this.rootView = rootView;
    this.refineButton = refineButton;
    this.sortDefaultText = sortDefaultText;
    this.sortDiscountText = sortDiscountText;
    this.sortNewInText = sortNewInText;
    this.sortPriceButton = sortPriceButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListingRefineBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the views are added into it; null fails at once.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the layout's views to parent, so bind gets parent as the root and no
    // cast is made.
    inflater.inflate(R.layout.view_listing_refine_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewListingRefineBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Views are looked up in field order; the first missing one stops the search, and later ids
    // are never checked or reported.
    missingId: {
      id = R.id.tv_refine_button;
      DrawableTextView refineButton = ViewBindings.findChildViewById(rootView, id);
      if (refineButton == null) {
        break missingId;
      }

      id = R.id.tv_sort_default;
      TextView sortDefaultText = ViewBindings.findChildViewById(rootView, id);
      if (sortDefaultText == null) {
        break missingId;
      }

      id = R.id.tv_sort_discount;
      TextView sortDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (sortDiscountText == null) {
        break missingId;
      }

      id = R.id.tv_sort_new_in;
      TextView sortNewInText = ViewBindings.findChildViewById(rootView, id);
      if (sortNewInText == null) {
        break missingId;
      }

      id = R.id.tv_sort_price;
      DrawableTextView sortPriceButton = ViewBindings.findChildViewById(rootView, id);
      if (sortPriceButton == null) {
        break missingId;
      }

      // refineButton and sortPriceButton must be DrawableTextView in the layout; the other three
      // may be any TextView.
      return new ViewListingRefineBarBinding(rootView, refineButton, sortDefaultText,
          sortDiscountText, sortNewInText, sortPriceButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
