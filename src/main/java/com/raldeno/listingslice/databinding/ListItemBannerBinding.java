/*
 * Wraps the list_item_banner layout in a binding that exposes its root ConstraintLayout, thumbnail
 * image and title text. Both inflate overloads inflate the layout detached and then hand the root
 * to bind. bind looks up each child by id and fails with a NullPointerException naming the first
 * id it cannot find.
 */
package com.raldeno.listingslice.databinding;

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

import com.raldeno.listingslice.R;

/**
 * Holds the views of list_item_banner so callers reach the ivThumbnail and tvTitle without repeated
 * lookups. Every field is set once and is never null.
 */
@SuppressWarnings("all")
public final class ListItemBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvTitle;

  public ListItemBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivThumbnail,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent, if given, only supplies layout
    // params, and the branch below adds the root itself.
    View root = inflater.inflate(R.layout.list_item_banner, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBannerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListItemBannerBinding((ConstraintLayout) rootView, ivThumbnail, tvTitle);
    }
    // Example: if iv_thumbnail is found but tv_title is not, id is R.id.tv_title at the break, so
    // the message names tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
