/*
 * Wraps the new user zone banner views, an ImageView and a TextView, for a layout that is inflated
 * straight into a parent the caller supplies. The root here is that parent itself rather than a
 * newly created view. So bind must be given the container that already holds the inflated
 * children.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.campaign.R;

import java.util.Objects;

public final class ViewNewUserZoneBannerBinding implements ViewBinding {

  @NonNull public final View rootView;

  @NonNull public final ImageView ivBanner;

  @NonNull public final TextView tvTitle;

  public ViewNewUserZoneBannerBinding(@NonNull View rootView, @NonNull ImageView ivBanner,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewUserZoneBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails fast here, because the two-argument inflate attaches the content into
    // parent and bind then searches parent for the children.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_new_user_zone_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNewUserZoneBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, since it is whatever container the caller
      // supplied.
      return new ViewNewUserZoneBannerBinding(rootView, ivBanner, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
