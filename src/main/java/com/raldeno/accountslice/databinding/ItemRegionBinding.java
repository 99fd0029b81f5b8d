/*
 * Inflates or wraps the item_region layout and exposes its region ConstraintLayout and
 * country-name TextView under a FrameLayout root. inflate leads to bind, which looks up cl_region
 * and then tv_country_name and throws on the first one that is absent.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.accountslice.R;

/** Holds the views of item_region. */
public final class ItemRegionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRegion;

  @NonNull
  public final TextView tvCountryName;

  private ItemRegionBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clRegion, @NonNull TextView tvCountryName) {
    this.rootView = rootView;
    this.clRegion = clRegion;
    this.tvCountryName = tvCountryName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this item's root rather than
    // parent. An attached result needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the code after the block can name whichever view was
    // missing, for example tv_country_name when only cl_region exists.
    missingId: {
      id = R.id.cl_region;
      ConstraintLayout clRegion = ViewBindings.findChildViewById(rootView, id);
      if (clRegion == null) {
        break missingId;
      }

      id = R.id.tv_country_name;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      // Both views were found; the cast requires a FrameLayout root.
      return new ItemRegionBinding((FrameLayout) rootView, clRegion, tvCountryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
