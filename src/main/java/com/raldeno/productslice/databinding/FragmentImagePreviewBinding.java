/*
 * Wraps the image-preview layout, whose whole content is a single PhotoViewPager root. Both
 * inflate overloads reach bind, which only checks for null and casts. No child views are looked
 * up.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.productslice.R;
import com.raldeno.productslice.ui.PhotoViewPager;

public final class FragmentImagePreviewBinding implements ViewBinding {
  @NonNull
  private final PhotoViewPager rootView;

  private FragmentImagePreviewBinding(@NonNull PhotoViewPager rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PhotoViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; when attachToParent is true, parent must be non-null for
    // addView to work.
    View root = inflater.inflate(R.layout.fragment_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagePreviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the inflated or supplied root is a PhotoViewPager.
    return new FragmentImagePreviewBinding((PhotoViewPager) rootView);
  }
}
