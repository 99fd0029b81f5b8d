/*
 * Binds a layout whose root is itself a TextView, so the binding holds no child views and getRoot
 * returns that text view. inflate creates it and optionally adds it to parent, and bind only
 * checks for null before casting.
 */
package com.raldeno.listingslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.listingslice.R;

/** Holds the views of list_item_filter_fold_toogle. */
public final class ListItemFilterFoldToogleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListItemFilterFoldToogleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterFoldToogleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterFoldToogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attaching is left to the addView below, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_filter_fold_toogle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterFoldToogleBinding bind(@NonNull View rootView) {
    // A null argument becomes a NullPointerException naming rootView despite the NonNull
    // annotation; a root that is not a TextView fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ListItemFilterFoldToogleBinding((TextView) rootView);
  }
}
