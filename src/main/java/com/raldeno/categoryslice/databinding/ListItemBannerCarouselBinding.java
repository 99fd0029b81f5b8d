/*
 * Binds the banner carousel item layout, whose FrameLayout root holds one background image.
 * inflate creates the layout unattached and adds it to the parent only on request. bind finds the
 * image below the root and throws a NullPointerException naming the id when it is absent.
 */
package com.raldeno.categoryslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.categoryslice.R;

/** Holds the views of list_item_banner_carousel. */
public final class ListItemBannerCarouselBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  private ListItemBannerCarouselBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBackground) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBannerCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBannerCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_banner_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBannerCarouselBinding bind(@NonNull View rootView) {
    int id;
    // A break out of the labeled block leads to the single error path, and id still holds the id
    // that failed, so the message can name it.
    missingId: {
      id = R.id.iv_background;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself.
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // Reached only when the image was found.
      return new ListItemBannerCarouselBinding((FrameLayout) rootView, ivBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
