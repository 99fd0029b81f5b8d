/*
 * Wraps the photo layout, whose root is itself a PhotoView from the uk.co.senab.photoview library.
 * That one object is exposed twice, as getRoot and as ivPreview.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.productslice.R;

import uk.co.senab.photoview.PhotoView;

public final class ViewPhotoBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  @NonNull
  public final PhotoView ivPreview;

  /**
   * Both fields point at one object, so changes made through ivPreview show up on getRoot as well.
   */
  private ViewPhotoBinding(@NonNull PhotoView rootView, @NonNull PhotoView ivPreview) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching when attachToParent is true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: the root is cast to PhotoView and reused as ivPreview. The cast
    // throws ClassCastException if the root is any other view type.
    PhotoView photoView = (PhotoView) rootView;

    return new ViewPhotoBinding((PhotoView) rootView, photoView);
  }
}
