/*
 * Binds the unavailable-item row in the bag list, whose root is a ConstraintLayout, to typed
 * fields. The fields hold a find-similar button, a product image, a remove icon, a divider and
 * five texts. The inflate overloads inflate the layout without attaching it, add the root to the
 * parent only if asked, and then call bind. bind resolves nine children in a fixed order and
 * returns a binding only when all of them are found. Otherwise it throws an exception naming the
 * first missing id.
 */
package com.raldeno.bagslice.databinding;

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

import com.raldeno.appkit.ui.views.Button;
import com.raldeno.bagslice.R;

public final class ListItemBagUnavailableBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnFindSimilar;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvSize;

  public ListItemBagUnavailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFindSimilar, @NonNull ImageView ivProduct, @NonNull ImageView ivRemove,
      @NonNull View topDivider, @NonNull TextView tvBrandName, @NonNull TextView tvChange,
      @NonNull TextView tvDesc, @NonNull TextView tvProductName, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.btnFindSimilar = btnFindSimilar;
    this.ivProduct = ivProduct;
    this.ivRemove = ivRemove;
    this.topDivider = topDivider;
    this.tvBrandName = tvBrandName;
    this.tvChange = tvChange;
    this.tvDesc = tvDesc;
    this.tvProductName = tvProductName;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBagUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row with no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBagUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only the layout params here; attaching is left to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.list_item_bag_unavailable, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBagUnavailableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup is cast to the Button type from appkit's views, so a view of another class
      // under this id throws ClassCastException at this assignment.
      id = R.id.btn_find_similar;
      Button btnFindSimilar = ViewBindings.findChildViewById(rootView, id);
      if (btnFindSimilar == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      // Typed as plain View, so any kind of view carrying this id is accepted.
      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tv_brand_name;
      TextView tvBrandName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; binding a view of any other type throws
      // ClassCastException here.
      return new ListItemBagUnavailableBinding((ConstraintLayout) rootView, btnFindSimilar,
          ivProduct, ivRemove, topDivider, tvBrandName, tvChange, tvDesc, tvProductName, tvSize);
    }
    // id still holds the lookup that broke out. For example, if iv_remove is absent, the message
    // names iv_remove, and top_divider and the ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
