/*
 * Binds the view_image layout, whose root is itself an ImageView, so the binding holds no child
 * views and getRoot returns the image directly. inflate builds the view, attaches it only on
 * request and passes it to bind, which checks for null and casts.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.productslice.R;

/** Holds the views of view_image. */
public final class ViewImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ViewImageBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null whenever attachToParent is true, because attaching goes through
    // parent.addView.
    View root = inflater.inflate(R.layout.view_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageBinding bind(@NonNull View rootView) {
    // The explicit check reports a null root as a NullPointerException with the message rootView;
    // a non-null view that is not an ImageView fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ViewImageBinding((ImageView) rootView);
  }
}
