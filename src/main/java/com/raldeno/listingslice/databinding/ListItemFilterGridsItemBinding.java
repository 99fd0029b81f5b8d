/*
 * Binds a layout made of a single TextView, which is the whole binding; it is created through
 * inflate and always finishes in bind.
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

public final class ListItemFilterGridsItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ListItemFilterGridsItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterGridsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterGridsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here only shapes the layout params; the view joins parent through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_filter_grids_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterGridsItemBinding bind(@NonNull View rootView) {
    // The check runs even though the parameter is marked @NonNull, because the annotation is not
    // enforced at runtime; a null view fails here, named rootView, rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

      return new ListItemFilterGridsItemBinding((TextView) rootView);
  }
}
