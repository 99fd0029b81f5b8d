/*
 * Binds item_growth_detail, a layout with no root of its own whose four views are added straight
 * into a caller's parent. inflate therefore needs a non-null parent, inflates into it and binds
 * that parent, so getRoot returns the parent. bind looks for the icon, point, title and subtitle
 * views in that order. It throws a NullPointerException naming the first id that is missing.
 */
package com.raldeno.loyaltyslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.loyaltyslice.R;

/** Holds the views of item_growth_detail. */
public final class ItemGrowthDetailBinding implements ViewBinding {
  /**
   * The view the children were added to, not a view of this layout; for instances from inflate it
   * is the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  private ItemGrowthDetailBinding(@NonNull View rootView, @NonNull ImageView ivIcon, @NonNull ImageView ivPoint, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivPoint = ivPoint;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrowthDetailBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // An explicit check because the annotation alone does not stop a null; without a parent there
    // is nothing to put the views into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches to parent, so the views join the parent's children at once;
    // inflating twice into one parent adds a second set, and bind returns whichever match each
    // lookup reaches first.
    inflater.inflate(R.layout.item_growth_detail, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemGrowthDetailBinding bind(@NonNull View rootView) {
    // bind does no cast, so any View works as the root; id tracks the lookup in progress so the
    // break reports the right resource name.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_point;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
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

      return new ItemGrowthDetailBinding(rootView, ivIcon, ivPoint, tvTitle, tvSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
