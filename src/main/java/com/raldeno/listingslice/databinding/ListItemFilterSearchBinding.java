/*
 * Binds a layout whose root is a SearchBar and which has no other bound views; the binding exposes
 * only that view, reached through inflate or bind.
 */
package com.raldeno.listingslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.appkit.ui.views.SearchBar;
import com.raldeno.listingslice.R;

public final class ListItemFilterSearchBinding implements ViewBinding {
  @NonNull
  public final SearchBar rootView;

  public ListItemFilterSearchBinding(@NonNull SearchBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SearchBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params here, and the view is added to it separately only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_filter_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterSearchBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Null is rejected first under the name rootView, then the view is cast; a root of any other
    // type throws ClassCastException.
    return new ListItemFilterSearchBinding((SearchBar) rootView);
  }
}
