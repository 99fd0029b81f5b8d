/*
 * View binding for layout_bag_summary, holding its twelve child views as non-null fields. bind
 * resolves the ids in a fixed order and builds the instance only when all twelve are found. Both
 * inflate overloads inflate the layout and then delegate to bind. FragmentBagBinding reaches this
 * class by calling bind on the view it finds under its summary id.
 */
package com.raldeno.bagslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.bagslice.R;

/** Holds the views of layout_bag_summary. */
public final class LayoutBagSummaryBinding implements ViewBinding {
  /**
   * The view passed to bind, whether inflated here or found inside fragment_bag, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chkSelectAll;

  @NonNull
  public final ConstraintLayout clPriceDetail;

  @NonNull
  public final Button btnCheckout;

  @NonNull
  public final ConstraintLayout clSelectedAllContainer;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvGrandTotal;

  @NonNull
  public final TextView tvGrandTotalDefaultCurrency;

  @NonNull
  public final TextView tvTaxInfo;

  /**
   * A ConstraintLayout Group: changing its visibility changes every view it references in the
   * layout at once.
   */
  @NonNull
  public final Group groupDetail;

  @NonNull
  public final ImageView ivShippingInfo;

  @NonNull
  public final TextView tvDiscountedPrice;

  @NonNull
  public final TextView tvPriceDetail;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private LayoutBagSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox chkSelectAll, @NonNull ConstraintLayout clPriceDetail, @NonNull Button btnCheckout, @NonNull ConstraintLayout clSelectedAllContainer, @NonNull ImageView ivArrow, @NonNull TextView tvGrandTotal, @NonNull TextView tvGrandTotalDefaultCurrency, @NonNull TextView tvTaxInfo, @NonNull Group groupDetail, @NonNull ImageView ivShippingInfo, @NonNull TextView tvDiscountedPrice, @NonNull TextView tvPriceDetail) {
    this.rootView = rootView;
    this.chkSelectAll = chkSelectAll;
    this.clPriceDetail = clPriceDetail;
    this.btnCheckout = btnCheckout;
    this.clSelectedAllContainer = clSelectedAllContainer;
    this.ivArrow = ivArrow;
    this.tvGrandTotal = tvGrandTotal;
    this.tvGrandTotalDefaultCurrency = tvGrandTotalDefaultCurrency;
    this.tvTaxInfo = tvTaxInfo;
    this.groupDetail = groupDetail;
    this.ivShippingInfo = ivShippingInfo;
    this.tvDiscountedPrice = tvDiscountedPrice;
    this.tvPriceDetail = tvPriceDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML are not resolved against any
   * parent.
   */
  @NonNull
  public static LayoutBagSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBagSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so that inflate returns the layout root itself; a request to
    // attach is carried out with addView before binding.
    View root = inflater.inflate(R.layout.layout_bag_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBagSummaryBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup at any step jumps past the return with id holding that view's id. For
    // example, if tv_tax_info is absent, the exception names it and the three ids after it are
    // never checked.
    missingId: {
      id = R.id.chk_select_all;
      CheckBox chkSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (chkSelectAll == null) {
        break missingId;
      }

      id = R.id.cl_price_detail;
      ConstraintLayout clPriceDetail = ViewBindings.findChildViewById(rootView, id);
      if (clPriceDetail == null) {
        break missingId;
      }

      id = R.id.btn_checkout;
      // findChildViewById is generic, so a view found under this id but of a different type fails
      // the implicit cast with ClassCastException rather than returning null.
      Button btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      id = R.id.cl_selected_all_container;
      ConstraintLayout clSelectedAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSelectedAllContainer == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_grand_total;
      TextView tvGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvGrandTotal == null) {
        break missingId;
      }

      id = R.id.tv_grand_total_default_currency;
      TextView tvGrandTotalDefaultCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvGrandTotalDefaultCurrency == null) {
        break missingId;
      }

      id = R.id.tv_tax_info;
      TextView tvTaxInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxInfo == null) {
        break missingId;
      }

      id = R.id.group_detail;
      Group groupDetail = ViewBindings.findChildViewById(rootView, id);
      if (groupDetail == null) {
        break missingId;
      }

      id = R.id.iv_shipping_info;
      ImageView ivShippingInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivShippingInfo == null) {
        break missingId;
      }

      id = R.id.tv_discounted_price;
      TextView tvDiscountedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountedPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_detail;
      TextView tvPriceDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDetail == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new LayoutBagSummaryBinding((ConstraintLayout) rootView, chkSelectAll, clPriceDetail, btnCheckout, clSelectedAllContainer, ivArrow, tvGrandTotal, tvGrandTotalDefaultCurrency, tvTaxInfo, groupDetail, ivShippingInfo, tvDiscountedPrice, tvPriceDetail);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
