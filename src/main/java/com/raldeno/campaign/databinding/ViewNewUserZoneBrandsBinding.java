/*
 * Wraps the new user zone brands layout, whose root is a LinearLayout with a single required title
 * TextView. inflate creates the tree and passes it to bind. bind throws a NullPointerException
 * naming tv_brand_title when that child is missing.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.campaign.R;

public final class ViewNewUserZoneBrandsBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView tvBrandTitle;

  public ViewNewUserZoneBrandsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBrandTitle) {
    this.rootView = rootView;
    this.tvBrandTitle = tvBrandTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewUserZoneBrandsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewUserZoneBrandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. The root is added to the parent
    // below only if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_new_user_zone_brands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewUserZoneBrandsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_brand_title;
      TextView tvBrandTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new ViewNewUserZoneBrandsBinding((LinearLayout) rootView, tvBrandTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
