/*
 * Wraps the inflated list_item_bag_compose layout, whose root view is itself a ComposeView, so a
 * list row can host Compose content through a typed getRoot. Both inflate overloads inflate
 * without attaching, add the root to parent only when asked, and pass it to bind, which
 * null-checks and casts.
 */
package com.raldeno.bagslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import com.raldeno.bagslice.R;

/** Binds list_item_bag_compose. */
public final class ListItemBagComposeBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  private ListItemBagComposeBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBagComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBagComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_bag_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBagComposeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the layout root is not a ComposeView.
    return new ListItemBagComposeBinding((ComposeView) rootView);
  }
}
