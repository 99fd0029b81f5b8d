/*
 * Holds the views of the value-coupon layout: a LinearLayout root with tvDiscount and tvUnit text
 * views. Each inflate path ends in bind, which finds tv_discount and then tv_unit under the root.
 * It returns a binding only if both exist, and otherwise throws with the name of the first id that
 * was missing.
 */
package com.raldeno.pandakit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.pandakit.R;

public final class ViewPromotionCouponValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvUnit;

  private ViewPromotionCouponValueBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDiscount, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.tvDiscount = tvDiscount;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPromotionCouponValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPromotionCouponValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent shape the root's layout params; attaching
    // happens separately, and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_promotion_coupon_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPromotionCouponValueBinding bind(@NonNull View rootView) {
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

      // The cast throws ClassCastException when the layout root is not a LinearLayout.
      return new ViewPromotionCouponValueBinding((LinearLayout) rootView, tvDiscount, tvUnit);
    }
    // Only the first absent id is reported: if both views are missing, the message names
    // tv_discount because the lookups stop there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
