/*
 * Gives view_list_item_contact_us a binding whose only view is its FrameLayout root. inflate
 * creates the layout and passes it to bind, which just casts the root, so bind has no missing-view
 * check.
 */
package com.raldeno.pandakit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.pandakit.R;

/**
 * Binds view_list_item_contact_us, a layout with no views of its own beside the root.
 */
public final class ViewListItemContactUsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Private, so bindings come only through bind.
   */
  private ViewListItemContactUsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListItemContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that addView can do it below; this needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_list_item_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListItemContactUsBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout throws ClassCastException here.
    return new ViewListItemContactUsBinding((FrameLayout) rootView);
  }
}
