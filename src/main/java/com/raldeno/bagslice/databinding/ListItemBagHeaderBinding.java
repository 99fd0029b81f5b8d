/*
 * Wraps the list_item_bag_header layout, which consists of a single TextView acting as the root,
 * so callers set header text directly on getRoot(). inflate inflates unattached, optionally adds
 * the view to the parent, then bind checks and casts it.
 */
package com.raldeno.bagslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.bagslice.R;

public final class ListItemBagHeaderBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ListItemBagHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBagHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBagHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.list_item_bag_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBagHeaderBinding bind(@NonNull View rootView) {
    // Casting null to TextView succeeds silently, so this check is the only guard against a
    // binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is another widget type.
    return new ListItemBagHeaderBinding((TextView) rootView);
  }
}
