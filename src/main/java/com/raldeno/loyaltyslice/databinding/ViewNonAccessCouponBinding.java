/*
 * Binds view_non_access_coupon to a LinearLayout root holding a PromotionCouponView and a heading
 * TextView. Callers inflate through either overload or call bind on an existing view, and each
 * path ends in bind. bind checks the coupon view before the heading and throws a
 * NullPointerException naming the first absent id.
 */
package com.raldeno.loyaltyslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.loyaltyslice.R;
import com.raldeno.pandakit.ui.view.PromotionCouponView;

@SuppressWarnings("all")
public final class ViewNonAccessCouponBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PromotionCouponView promotionCouponView;

  /**
   * Named head although its layout id is tv_head.
   */
  @NonNull
  public final TextView head;

  public ViewNonAccessCouponBinding(@NonNull LinearLayout rootView,
      @NonNull PromotionCouponView promotionCouponView, @NonNull TextView head) {
    this.rootView = rootView;
    this.promotionCouponView = promotionCouponView;
    this.head = head;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNonAccessCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNonAccessCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_non_access_coupon, parent, false);
    // The root is attached by hand after a detached inflate; a true flag with a null parent throws
    // a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNonAccessCouponBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.promotion_coupon_view;
      PromotionCouponView promotionCouponView = ViewBindings.findChildViewById(rootView, id);
      if (promotionCouponView == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new ViewNonAccessCouponBinding((LinearLayout) rootView, promotionCouponView, head);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
