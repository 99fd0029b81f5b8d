/*
 * Binds item_non_access_coupon, a LinearLayout with amount, currency and label text views. The
 * inflate overloads create the tree and pass it to bind. bind resolves the three text views in
 * order and builds the binding, or throws a NullPointerException naming the first missing ID.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.accountslice.R;

public final class ItemNonAccessCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvLabel;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * each reference is non-null.
   */
  private ItemNonAccessCouponBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount,
      @NonNull TextView tvCurrency, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvCurrency = tvCurrency;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNonAccessCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNonAccessCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the layout's own root rather than the
    // parent, which bind requires.
    View root = inflater.inflate(R.layout.item_non_access_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNonAccessCouponBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is amount, currency, label; for example, a layout lacking both tv_currency and
      // tv_label reports tv_currency.
      id = R.id.tv_amount;
      TextView tvAmount = (TextView) rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_currency;
      TextView tvCurrency = (TextView) rootView.findViewById(id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = (TextView) rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemNonAccessCouponBinding((LinearLayout) rootView, tvAmount, tvCurrency, tvLabel);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
