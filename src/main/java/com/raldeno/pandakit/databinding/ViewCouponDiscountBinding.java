/*
 * Binds an included view_coupon_discount, which the caller has already inflated, to its three text
 * views. bind is the only entry point; it looks up main_symbol, tv_symbol and tv_off in that order
 * and throws on the first one missing.
 */
package com.raldeno.pandakit.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.pandakit.R;

/**
 * Holds the discount value, its symbol and the "off" text of an included view_coupon_discount.
 */
@SuppressWarnings("all")
public final class ViewCouponDiscountBinding implements ViewBinding {
  /**
   * Public and typed as a plain View, so the root of the include can be of any view type.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView mainSymbol;

  @NonNull
  public final TextView tvSymbol;

  @NonNull
  public final TextView tvOff;

  private ViewCouponDiscountBinding(@NonNull View rootView, @NonNull TextView mainSymbol,
      @NonNull TextView tvSymbol, @NonNull TextView tvOff) {
    this.rootView = rootView;
    this.mainSymbol = mainSymbol;
    this.tvSymbol = tvSymbol;
    this.tvOff = tvOff;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no inflate here, so the caller passes the root of an include it has already inflated.
   */
  @NonNull
  public static ViewCouponDiscountBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the view whose lookup failed, so the error can name it.
    missingId: {
      id = R.id.main_symbol;
      TextView mainSymbol = ViewBindings.findChildViewById(rootView, id);
      if (mainSymbol == null) {
        break missingId;
      }

      id = R.id.tv_symbol;
      TextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      id = R.id.tv_off;
      TextView tvOff = ViewBindings.findChildViewById(rootView, id);
      if (tvOff == null) {
        break missingId;
      }

      // No cast is needed, since the root is kept as a View.
      return new ViewCouponDiscountBinding(rootView, mainSymbol, tvSymbol, tvOff);
    }
    // For example, a layout lacking tv_off reports the resource name ending in "id/tv_off".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
