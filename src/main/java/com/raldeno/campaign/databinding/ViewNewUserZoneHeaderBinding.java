/*
 * Wraps the new user zone header. Its content is inflated into a parent the caller owns and then
 * resolved into six child views: a CardView, an ImageView, two LinearLayouts, a DrawableTextView
 * and a PromotionCouponView. The parent becomes the binding's root. bind checks the ids one after
 * another and stops at the first absent one with a NullPointerException that names it.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.DrawableTextView;
import com.raldeno.campaign.R;
import com.raldeno.pandakit.ui.view.PromotionCouponView;

import java.util.Objects;

public final class ViewNewUserZoneHeaderBinding implements ViewBinding {

  @NonNull public final View rootView;

  @NonNull public final CardView couponContainer;

  @NonNull public final ImageView ivVideo;

  @NonNull public final LinearLayout llGwp;

  @NonNull public final LinearLayout llVideo;

  @NonNull public final DrawableTextView tvBrandStory;

  @NonNull public final PromotionCouponView viewPromotionCoupon;

  public ViewNewUserZoneHeaderBinding(@NonNull View rootView,
      @NonNull CardView couponContainer, @NonNull ImageView ivVideo,
      @NonNull LinearLayout llGwp, @NonNull LinearLayout llVideo,
      @NonNull DrawableTextView tvBrandStory,
      @NonNull PromotionCouponView viewPromotionCoupon) {
    this.rootView = rootView;
    this.couponContainer = couponContainer;
    this.ivVideo = ivVideo;
    this.llGwp = llGwp;
    this.llVideo = llVideo;
    this.tvBrandStory = tvBrandStory;
    this.viewPromotionCoupon = viewPromotionCoupon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewUserZoneHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required, because the two-argument inflate attaches the header's views to it and
    // bind(parent) below looks for them there.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_new_user_zone_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNewUserZoneHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coupon_container;
      // Lookups run coupon_container, iv_video, ll_gwp, ll_video, tv_brand_story,
      // view_promotion_coupon. When several are missing, only the first in that order is reported.
      CardView couponContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponContainer == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.ll_gwp;
      LinearLayout llGwp = ViewBindings.findChildViewById(rootView, id);
      if (llGwp == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayout llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.tv_brand_story;
      // The generic result of findChildViewById is assigned to the declared type. A view with this
      // id but of a different class therefore throws ClassCastException here rather than returning
      // null.
      DrawableTextView tvBrandStory = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandStory == null) {
        break missingId;
      }

      id = R.id.view_promotion_coupon;
      PromotionCouponView viewPromotionCoupon = ViewBindings.findChildViewById(rootView, id);
      if (viewPromotionCoupon == null) {
        break missingId;
      }

      // rootView is stored without a cast, as whatever View the caller passed.
      return new ViewNewUserZoneHeaderBinding(rootView, couponContainer, ivVideo, llGwp, llVideo,
          tvBrandStory, viewPromotionCoupon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
