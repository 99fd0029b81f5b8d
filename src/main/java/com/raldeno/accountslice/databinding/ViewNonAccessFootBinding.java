/*
 * Inflates or wraps the view_non_access_foot layout, which exposes no child views; the binding
 * just holds the ConstraintLayout root returned by getRoot.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldeno.accountslice.R;

public final class ViewNonAccessFootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewNonAccessFootBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNonAccessFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNonAccessFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_non_access_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNonAccessFootBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time and casting null succeeds in Java, so
    // without this explicit check a null root would end up stored in the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the layout root to be a ConstraintLayout, else ClassCastException.
    return new ViewNonAccessFootBinding((ConstraintLayout) rootView);
  }
}
