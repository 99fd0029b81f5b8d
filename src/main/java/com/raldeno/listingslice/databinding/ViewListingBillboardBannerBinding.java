/*
 * Binds the view_listing_billboard_banner layout, giving callers its root ConstraintLayout, a
 * ViewPager2 and an Indicator. Inflation always starts detached and ends in bind. bind resolves
 * the indicator first and the pager second, so a layout missing both reports indicator.
 */
package com.raldeno.listingslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.raldeno.appkit.ui.viewpager.indicator.Indicator;
import com.raldeno.listingslice.R;

@SuppressWarnings("all")
public final class ViewListingBillboardBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Indicator indicator;

  /**
   * The field name banner differs from its layout id vp_banner; bind looks it up by
   * R.id.vp_banner.
   */
  @NonNull
  public final ViewPager2 banner;

  public ViewListingBillboardBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Indicator indicator, @NonNull ViewPager2 banner) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.banner = banner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListingBillboardBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListingBillboardBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the optional addView below is the only attach step;
    // parent, if given, shapes its layout params.
    View root = inflater.inflate(R.layout.view_listing_billboard_banner, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListingBillboardBannerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.indicator;
      Indicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.vp_banner;
      ViewPager2 banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewListingBillboardBannerBinding((ConstraintLayout) rootView, indicator, banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
