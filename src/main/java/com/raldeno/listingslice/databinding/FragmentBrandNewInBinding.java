/*
 * Binds the fragment_brand_new_in layout to typed fields. inflate creates the view tree and hands
 * its root to bind, which looks up the compose view and the skeleton image by id and builds the
 * holder. If a required view is missing, bind throws with that view's resource name, so callers
 * get either a complete binding or none.
 */
package com.raldeno.listingslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.listingslice.R;

/** Holds the views of fragment_brand_new_in. */
public final class FragmentBrandNewInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView ivSkeleton;

  private FragmentBrandNewInBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView, @NonNull ImageView ivSkeleton) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.ivSkeleton = ivSkeleton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrandNewInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrandNewInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added afterwards, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_brand_new_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrandNewInBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id last looked up, so breaking out of this block lets the message below name
    // the view that was not found.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.iv_skeleton;
      ImageView ivSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (ivSkeleton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's root view must be one.
      return new FragmentBrandNewInBinding((FrameLayout) rootView, composeView, ivSkeleton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
