/*
 * Binds a layout whose root is a ComposeView and which has no other bound views; the binding
 * exposes only that root.
 */
package com.raldeno.listingslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.raldeno.listingslice.R;

public final class ListItemSearchSuggestionBinding implements ViewBinding {
  @NonNull
  public final ComposeView rootView;

  public ListItemSearchSuggestionBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lets the inflater build matching layout params without attaching; addView attaches
    // the view only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_search_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchSuggestionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // After the null check the view is cast, and a root of any other type throws
    // ClassCastException.
    return new ListItemSearchSuggestionBinding((ComposeView) rootView);
  }
}
