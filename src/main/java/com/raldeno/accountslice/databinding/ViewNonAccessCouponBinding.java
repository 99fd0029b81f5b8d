/*
 * Inflates or wraps the view_non_access_coupon layout and exposes its LinearLayout root, two
 * divider views, a copy ImageView, the layout_get LinearLayout, four TextViews and three nested
 * coupon slots. bind walks the ids in a fixed order, and for each slot it finds the container view
 * and immediately hands it to ItemNonAccessCouponBinding.bind, so the outer binding holds child
 * bindings rather than raw views for those three. Inflating routes through bind, and the
 * constructor runs only after all eleven lookups succeed.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.accountslice.R;

public final class ViewNonAccessCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerLeft;

  @NonNull
  public final View dividerRight;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final LinearLayout layoutGet;

  @NonNull
  public final TextView tvGet;

  @NonNull
  public final TextView tvHead;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Left, middle and right slots all use ItemNonAccessCouponBinding, each bound to its own
   * container view, so a per-slot child is reached through the matching slot field rather than
   * directly on this binding.
   */
  @NonNull
  public final ItemNonAccessCouponBinding viewCouponLeft;

  @NonNull
  public final ItemNonAccessCouponBinding viewCouponMiddle;

  @NonNull
  public final ItemNonAccessCouponBinding viewCouponRight;

  private ViewNonAccessCouponBinding(@NonNull LinearLayout rootView, @NonNull View dividerLeft,
      @NonNull View dividerRight, @NonNull ImageView ivCopy, @NonNull LinearLayout layoutGet,
      @NonNull TextView tvGet, @NonNull TextView tvHead, @NonNull TextView tvTips,
      @NonNull TextView tvTitle, @NonNull ItemNonAccessCouponBinding viewCouponLeft,
      @NonNull ItemNonAccessCouponBinding viewCouponMiddle,
      @NonNull ItemNonAccessCouponBinding viewCouponRight) {
    this.rootView = rootView;
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
    this.ivCopy = ivCopy;
    this.layoutGet = layoutGet;
    this.tvGet = tvGet;
    this.tvHead = tvHead;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.viewCouponLeft = viewCouponLeft;
    this.viewCouponMiddle = viewCouponMiddle;
    this.viewCouponRight = viewCouponRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNonAccessCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNonAccessCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams to the inflater; attachment happens through addView
    // below, so attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.view_non_access_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNonAccessCouponBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.divider_left;
      View dividerLeft = rootView.findViewById(id);
      if (dividerLeft == null) {
        break missingId;
      }

      id = R.id.divider_right;
      View dividerRight = rootView.findViewById(id);
      if (dividerRight == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = rootView.findViewById(id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.layout_get;
      LinearLayout layoutGet = rootView.findViewById(id);
      if (layoutGet == null) {
        break missingId;
      }

      id = R.id.tv_get;
      TextView tvGet = rootView.findViewById(id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = rootView.findViewById(id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_coupon_left;
      View viewCouponLeft = rootView.findViewById(id);
      if (viewCouponLeft == null) {
        break missingId;
      }
      // The slot is bound as soon as its container is found, before the middle and right lookups;
      // if a later id is missing, this child binding is dropped and the outer call still throws
      // for that later id.
      ItemNonAccessCouponBinding binding_viewCouponLeft = ItemNonAccessCouponBinding.bind(viewCouponLeft);

      id = R.id.view_coupon_middle;
      View viewCouponMiddle = rootView.findViewById(id);
      if (viewCouponMiddle == null) {
        break missingId;
      }
      ItemNonAccessCouponBinding binding_viewCouponMiddle = ItemNonAccessCouponBinding.bind(viewCouponMiddle);

      id = R.id.view_coupon_right;
      View viewCouponRight = rootView.findViewById(id);
      if (viewCouponRight == null) {
        break missingId;
      }
      ItemNonAccessCouponBinding binding_viewCouponRight = ItemNonAccessCouponBinding.bind(viewCouponRight);

      // Casting requires the root of view_non_access_coupon to be a LinearLayout, otherwise
      // ClassCastException is thrown after all lookups have already succeeded.
      return new ViewNonAccessCouponBinding((LinearLayout) rootView, dividerLeft, dividerRight,
          ivCopy, layoutGet, tvGet, tvHead, tvTips, tvTitle, binding_viewCouponLeft,
          binding_viewCouponMiddle, binding_viewCouponRight);
    }
    // Only reachable via break, so id is the last one assigned; for example a missing
    // view_coupon_middle reports a name ending in id/view_coupon_middle even though the left slot
    // was already bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
