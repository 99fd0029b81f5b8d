/*
 * Holds the views of the percent-coupon layout: a RelativeLayout root plus the tvDiscount and
 * tvUnit text views. Both inflate overloads end in bind, which looks up each child by id in a
 * fixed order and builds the binding only when every lookup succeeds. Otherwise it throws, naming
 * the first id it could not find.
 */
package com.raldeno.pandakit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.pandakit.R;

public final class ViewPromotionCouponPercentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvUnit;

  private ViewPromotionCouponPercentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvDiscount, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.tvDiscount = tvDiscount;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPromotionCouponPercentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPromotionCouponPercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_promotion_coupon_percent, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPromotionCouponPercentBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out and reports its id below.
    int id;
    missingId: {
      id = R.id.tv_discount;
      TextView tvDiscount = rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ViewPromotionCouponPercentBinding((RelativeLayout) rootView, tvDiscount, tvUnit);
    }
    // getResourceName turns the int id into its readable resource name. If tv_discount is present
    // but tv_unit is absent, the message names tv_unit rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
