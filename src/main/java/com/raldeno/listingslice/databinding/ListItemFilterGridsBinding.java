/*
 * Binds a layout whose root is a RecyclerView and which has no other bound views, so the binding
 * is just that root. Both inflate overloads end in bind, which checks the view and casts it.
 */
package com.raldeno.listingslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldeno.listingslice.R;

public final class ListItemFilterGridsBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  public ListItemFilterGridsBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterGridsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterGridsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for parent
    // without adding the view; addView attaches it afterwards only when asked.
    View root = inflater.inflate(R.layout.list_item_filter_grids, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterGridsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a RecyclerView.
    return new ListItemFilterGridsBinding((RecyclerView) rootView);
  }
}
