/*
 * Binds the views of the order list product row layout to typed fields so callers reach them
 * without repeated lookups. `inflate` builds the layout, optionally adds it to a parent, then
 * hands the root to `bind`. `bind` looks up the six child views by id in a fixed order and stops
 * at the first one that is missing. Only when all six are found does it build the binding, whose
 * `getRoot` returns the root as a ConstraintLayout.
 */
package com.raldeno.orderslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.TableCell;
import com.raldeno.orderslice.R;

/** Holds the views of view_order_list_product. */
public final class ViewOrderListProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvPreOrder;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvReturnStatus;

  @NonNull
  public final TableCell trackingCell;

  private ViewOrderListProductBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProduct, @NonNull TextView tvPreOrder, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvReturnStatus, @NonNull TableCell trackingCell) {
    this.rootView = rootView;
    this.ivProduct = ivProduct;
    this.tvPreOrder = tvPreOrder;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvReturnStatus = tvReturnStatus;
    this.trackingCell = trackingCell;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderListProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderListProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added by hand afterwards, so the
    // returned root is the inflated layout and not the parent; the parent only supplies layout
    // params. With `attachToParent` true the parent must not be null, or `addView` throws.
    View root = inflater.inflate(R.layout.view_order_list_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderListProductBinding bind(@NonNull View rootView) {
    // `id` is declared outside the labelled block so that after a break it still holds the id of
    // the view that was not found, and the error message can name it.
    int id;
    missingId: {
      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tv_pre_order;
      TextView tvPreOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvPreOrder == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_return_status;
      TextView tvReturnStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnStatus == null) {
        break missingId;
      }

      id = R.id.tracking_cell;
      TableCell trackingCell = ViewBindings.findChildViewById(rootView, id);
      if (trackingCell == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewOrderListProductBinding((ConstraintLayout) rootView, ivProduct, tvPreOrder, tvTitle, tvSubtitle, tvReturnStatus, trackingCell);
    }
    // `getResourceName` turns the numeric id into its full resource name, so the message names the
    // missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
