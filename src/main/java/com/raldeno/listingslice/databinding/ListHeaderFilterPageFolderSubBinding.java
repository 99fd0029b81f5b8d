/*
 * Binds the views of a folder sub-header, a ComposeView for the sub-header content and a fold
 * icon, under a ConstraintLayout root. Either inflate overload inflates the layout and hands the
 * root to bind. bind resolves both children by id and, if either is absent, throws with the
 * missing id's resource name.
 */
package com.raldeno.listingslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.listingslice.R;

/** Holds the views of list_header_filter_page_folder_sub. */
public final class ListHeaderFilterPageFolderSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView tvSubHeader;

  @NonNull
  public final ImageView ivFolderSub;

  private ListHeaderFilterPageFolderSubBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView tvSubHeader, @NonNull ImageView ivFolderSub) {
    this.rootView = rootView;
    this.tvSubHeader = tvSubHeader;
    this.ivFolderSub = ivFolderSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderFilterPageFolderSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderFilterPageFolderSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is left to the addView below, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_header_filter_page_folder_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderFilterPageFolderSubBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it still holds the failing id; for
    // example, with tv_sub_header present but iv_folder_sub absent, the message names
    // iv_folder_sub.
    missingId: {
      id = R.id.tv_sub_header;
      ComposeView tvSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSubHeader == null) {
        break missingId;
      }

      id = R.id.iv_folder_sub;
      ImageView ivFolderSub = ViewBindings.findChildViewById(rootView, id);
      if (ivFolderSub == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means a layout with another root type fails here with
      // a ClassCastException.
      return new ListHeaderFilterPageFolderSubBinding((ConstraintLayout) rootView, tvSubHeader, ivFolderSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
