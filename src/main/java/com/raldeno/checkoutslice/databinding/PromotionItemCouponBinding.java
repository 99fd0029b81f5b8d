/*
 * Binds the coupon item layout, giving typed access to its frame, its image view and its four text
 * views. Callers inflate through either overload or bind an existing root, and both paths end in
 * bind. bind checks six child ids and returns a binding whose container field and getRoot refer to
 * the same root ConstraintLayout.
 */
package com.raldeno.checkoutslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldeno.checkoutslice.R;

public final class PromotionItemCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: it is the root view cast to ConstraintLayout, identical to rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout flCoupon;

  @NonNull
  public final ImageView ivCoupon;

  @NonNull
  public final TextView tvPromoCode;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValidDate;

  private PromotionItemCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout flCoupon,
      @NonNull ImageView ivCoupon, @NonNull TextView tvPromoCode, @NonNull TextView tvRule,
      @NonNull TextView tvTitle, @NonNull TextView tvValidDate) {
    this.rootView = rootView;
    this.container = container;
    this.flCoupon = flCoupon;
    this.ivCoupon = ivCoupon;
    this.tvPromoCode = tvPromoCode;
    this.tvRule = tvRule;
    this.tvTitle = tvTitle;
    this.tvValidDate = tvValidDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested, then adds the root by hand.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.promotion_item_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionItemCouponBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported below.
    int id;
    // The cast of the root comes first, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any id is checked.
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Each lookup searches the root and its descendants, and a null result breaks to the error
      // path with id set to that lookup. For example, a layout that lacks tv_rule but has the
      // three earlier views reports tv_rule and skips tv_title and tv_valid_date.
      id = R.id.fl_coupon;
      FrameLayout flCoupon = rootView.findViewById(id);
      if (flCoupon == null) {
        break missingId;
      }

      id = R.id.iv_coupon;
      ImageView ivCoupon = rootView.findViewById(id);
      if (ivCoupon == null) {
        break missingId;
      }

      id = R.id.tv_promo_code;
      TextView tvPromoCode = rootView.findViewById(id);
      if (tvPromoCode == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = rootView.findViewById(id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_valid_date;
      TextView tvValidDate = rootView.findViewById(id);
      if (tvValidDate == null) {
        break missingId;
      }

      return new PromotionItemCouponBinding((ConstraintLayout) rootView, container, flCoupon,
          ivCoupon, tvPromoCode, tvRule, tvTitle, tvValidDate);
    }
    // Resolves the id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
