/*
 * Binds the views of a folder-style filter header, a title text and a fold icon, under a
 * ConstraintLayout root. Both inflate overloads end in bind, which looks up each child by id and
 * wraps the root and children in one holder of final fields. The one-argument inflate leaves the
 * view unattached, while the three-argument one can add it to parent.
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

/** Holds the views of list_header_filter_page_folder. */
public final class ListHeaderFilterPageFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivFold;

  private ListHeaderFilterPageFolderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivFold) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivFold = ivFold;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderFilterPageFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderFilterPageFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, and attaching is done by the addView below,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_header_filter_page_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderFilterPageFolderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found and the
    // code after the block names that resource; reaching the return means both views exist.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_fold;
      ImageView ivFold = ViewBindings.findChildViewById(rootView, id);
      if (ivFold == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with any other root type fails here.
      return new ListHeaderFilterPageFolderBinding((ConstraintLayout) rootView, tvTitle, ivFold);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
