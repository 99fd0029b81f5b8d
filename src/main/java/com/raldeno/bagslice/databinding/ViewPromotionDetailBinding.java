/*
 * Binds the view_promotion_detail layout, which is inflated straight into a caller-given container
 * rather than producing a root of its own: a dim background, a container with the original total,
 * discount and total values, a close icon, two total tip texts and a ComposeView. inflate attaches
 * the layout's views to parent and then binds against parent, so the binding's root is that
 * container. bind looks up the nine views in a fixed order and throws naming the first one absent.
 */
package com.raldeno.bagslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.bagslice.R;

/** Holds the views of view_promotion_detail. */
public final class ViewPromotionDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View dimBackground;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final TextView tvOriginalTotalPriceValue;

  @NonNull
  public final TextView tvDiscountValue;

  @NonNull
  public final TextView tvTotalValue;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTotalTipRight;

  @NonNull
  public final TextView tvTotalTipBottom;

  @NonNull
  public final ComposeView composeView;

  private ViewPromotionDetailBinding(@NonNull View rootView, @NonNull View dimBackground, @NonNull ConstraintLayout clContainer, @NonNull TextView tvOriginalTotalPriceValue, @NonNull TextView tvDiscountValue, @NonNull TextView tvTotalValue, @NonNull ImageView ivClose, @NonNull TextView tvTotalTipRight, @NonNull TextView tvTotalTipBottom, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.dimBackground = dimBackground;
    this.clContainer = clContainer;
    this.tvOriginalTotalPriceValue = tvOriginalTotalPriceValue;
    this.tvDiscountValue = tvDiscountValue;
    this.tvTotalValue = tvTotalValue;
    this.ivClose = ivClose;
    this.tvTotalTipRight = tvTotalTipRight;
    this.tvTotalTipBottom = tvTotalTipBottom;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPromotionDetailBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent is required here, unlike the other bindings, because the views go into it and it
    // becomes the root passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, and its return value is ignored because bind is
    // given parent itself.
    inflater.inflate(R.layout.view_promotion_detail, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPromotionDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id on the view that was missing.
    int id;
    missingId: {
      // dimBackground is only checked to exist and is kept as a plain View, with no cast to a
      // narrower type.
      id = R.id.dim_background;
      View dimBackground = ViewBindings.findChildViewById(rootView, id);
      if (dimBackground == null) {
        break missingId;
      }

      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.tv_original_total_price_value;
      TextView tvOriginalTotalPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalTotalPriceValue == null) {
        break missingId;
      }

      id = R.id.tv_discount_value;
      TextView tvDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountValue == null) {
        break missingId;
      }

      id = R.id.tv_total_value;
      TextView tvTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValue == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_total_tip_right;
      TextView tvTotalTipRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTipRight == null) {
        break missingId;
      }

      id = R.id.tv_total_tip_bottom;
      TextView tvTotalTipBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTipBottom == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // Unlike the other bindings, rootView is stored uncast as a View, so any container, whatever
      // its class, can serve as the root.
      return new ViewPromotionDetailBinding(rootView, dimBackground, clContainer, tvOriginalTotalPriceValue, tvDiscountValue, tvTotalValue, ivClose, tvTotalTipRight, tvTotalTipBottom, composeView);
    }
    // Reached only after a failed lookup, where getResourceName turns the stored id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
