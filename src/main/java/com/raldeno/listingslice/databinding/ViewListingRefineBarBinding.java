/*
 * Binds the sort and refine controls of a bar that is inflated directly into a caller's parent,
 * which makes that parent the binding's root. bind looks up five ids in a fixed order, from the
 * refine button first to the price sort last, and gives up at the first one missing. The labelled
 * block keeps the current id in one variable, so a single error path can name whichever view
 * failed.
 */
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

public final class ViewListingRefineBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DrawableTextView tvRefineButton;

  @NonNull
  public final TextView tvSortDefault;

  @NonNull
  public final TextView tvSortDiscount;

  @NonNull
  public final TextView tvSortNewIn;

  @NonNull
  public final DrawableTextView tvSortPrice;

  public ViewListingRefineBarBinding(@NonNull View rootView,
      @NonNull DrawableTextView tvRefineButton, @NonNull TextView tvSortDefault,
      @NonNull TextView tvSortDiscount, @NonNull TextView tvSortNewIn,
      @NonNull DrawableTextView tvSortPrice) {
    this.rootView = rootView;
    this.tvRefineButton = tvRefineButton;
    this.tvSortDefault = tvSortDefault;
    this.tvSortDiscount = tvSortDiscount;
    this.tvSortNewIn = tvSortNewIn;
    this.tvSortPrice = tvSortPrice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListingRefineBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Attaching requires a real parent, and @NonNull is not enforced at runtime, so null is
    // rejected here by name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is ignored because it is parent itself once the layout is attached; bind
    // then searches parent.
    inflater.inflate(R.layout.view_listing_refine_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewListingRefineBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_refine_button;
      // findChildViewById is generic, so a view with this id that is not a DrawableTextView throws
      // ClassCastException at this assignment instead of producing null.
      DrawableTextView tvRefineButton = ViewBindings.findChildViewById(rootView, id);
      if (tvRefineButton == null) {
        break missingId;
      }

      id = R.id.tv_sort_default;
      TextView tvSortDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvSortDefault == null) {
        break missingId;
      }

      id = R.id.tv_sort_discount;
      TextView tvSortDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvSortDiscount == null) {
        break missingId;
      }

      id = R.id.tv_sort_new_in;
      TextView tvSortNewIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSortNewIn == null) {
        break missingId;
      }

      id = R.id.tv_sort_price;
      DrawableTextView tvSortPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSortPrice == null) {
        break missingId;
      }

      // tvRefineButton and tvSortPrice must be DrawableTextView in the layout; the other three
      // may be any TextView.
      return new ViewListingRefineBarBinding(rootView, tvRefineButton, tvSortDefault,
          tvSortDiscount, tvSortNewIn, tvSortPrice);
    }
    // Example: if the first four views are found and tv_sort_price is not, id is left at
    // R.id.tv_sort_price and the message ends in id/tv_sort_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
