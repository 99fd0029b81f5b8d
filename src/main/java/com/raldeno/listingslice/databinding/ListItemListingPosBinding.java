/*
 * Binds two TextViews from a layout that is inflated straight into a caller's parent, so the
 * parent itself becomes the binding's root. For that reason there is no inflate overload without a
 * parent. bind looks up tv_claim, then tv_pos, below the given view and stops at the first one
 * missing.
 */
package com.raldeno.listingslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.listingslice.R;

public final class ListItemListingPosBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView tvClaim;

  @NonNull
  public final TextView tvPos;

  public ListItemListingPosBinding(@NonNull View rootView, @NonNull TextView tvClaim,
      @NonNull TextView tvPos) {
    this.rootView = rootView;
    this.tvClaim = tvClaim;
    this.tvPos = tvPos;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemListingPosBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check stands in for @NonNull, which is not enforced at runtime; attaching needs
    // a real parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the layout to parent and returns parent, so the result is not needed
    // and bind searches parent next.
    inflater.inflate(R.layout.list_item_listing_pos, parent);
    return bind(parent);
  }

  @NonNull
  public static ListItemListingPosBinding bind(@NonNull View rootView) {
      // Leaves the block with the id of the first missing view.
      int id;
      missingId: {
          id = R.id.tv_claim;
          TextView tvClaim = ViewBindings.findChildViewById(rootView, id);
          if (tvClaim == null) {
              break missingId;
          }

          id = R.id.tv_pos;
          TextView tvPos = ViewBindings.findChildViewById(rootView, id);
          if (tvPos == null) {
              break missingId;
          }

          return new ListItemListingPosBinding(rootView, tvClaim, tvPos);
      }
      // Example: if tv_claim is found and tv_pos is absent, id is left at R.id.tv_pos and the
      // message ends in id/tv_pos.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
