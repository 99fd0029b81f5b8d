/*
 * Holds typed references to the views of the referral promo code item layout, so callers reach
 * them as fields instead of looking them up by id. Either inflate overload inflates that layout
 * and hands the root to bind. bind finds each required child by id, wraps the coupon discount
 * sub-layout in its own binding and builds the instance. getRoot then returns the outer
 * ConstraintLayout. Binding is all or nothing: a missing child makes bind throw rather than return
 * a partly filled object.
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
import com.raldeno.pandakit.databinding.ViewCouponDiscountBinding;

public final class ItemReferralPromoCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the root cast to ConstraintLayout for
   * both with no separate lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout couponFrame;

  /**
   * A nested binding over the l_coupon_discount view, built in bind by
   * ViewCouponDiscountBinding.bind, so its child views are reached through this field.
   */
  @NonNull
  public final ViewCouponDiscountBinding couponDiscount;

  @NonNull
  public final TextView tvPromoCode;

  @NonNull
  public final TextView ruleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvValidDate;

  public ItemReferralPromoCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View divider, @NonNull FrameLayout couponFrame,
      @NonNull ViewCouponDiscountBinding couponDiscount, @NonNull TextView tvPromoCode,
      @NonNull TextView ruleText, @NonNull TextView titleText, @NonNull TextView tvValidDate) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.couponFrame = couponFrame;
    this.couponDiscount = couponDiscount;
    this.tvPromoCode = tvPromoCode;
    this.ruleText = ruleText;
    this.titleText = titleText;
    this.tvValidDate = tvValidDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReferralPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReferralPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params, and attaching is
    // always left to the next step. When attachToParent is true, parent must therefore be
    // non-null, and the view is added once, after the existing children.
    View root = inflater.inflate(R.layout.item_referral_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReferralPromoCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and id is overwritten before each one. If both tv_rule and
    // tv_title were absent, the block would exit at tv_rule and the message would name only that
    // id.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fl_coupon;
      FrameLayout couponFrame = ViewBindings.findChildViewById(rootView, id);
      if (couponFrame == null) {
        break missingId;
      }

      id = R.id.l_coupon_discount;
      View lCouponDiscount = ViewBindings.findChildViewById(rootView, id);
      if (lCouponDiscount == null) {
        break missingId;
      }
      // Runs only after the sub-layout's root was found; an exception thrown inside the nested
      // bind propagates from that call, not through this block's id reporting.
      ViewCouponDiscountBinding couponDiscount = ViewCouponDiscountBinding.bind(lCouponDiscount);

      id = R.id.tv_promo_code;
      TextView tvPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoCode == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView ruleText = ViewBindings.findChildViewById(rootView, id);
      if (ruleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_valid_date;
      TextView tvValidDate = ViewBindings.findChildViewById(rootView, id);
      if (tvValidDate == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every field passed to the constructor is
      // non-null.
      return new ItemReferralPromoCodeBinding((ConstraintLayout) rootView, container, divider,
          couponFrame, couponDiscount, tvPromoCode, ruleText, titleText, tvValidDate);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
