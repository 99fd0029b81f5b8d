/*
 * Binds the layout_pdp_poster view tree to typed references to a background ImageView and a
 * ComposeView. inflate builds the tree, attaches it only on request and passes it to bind; a
 * caller holding an inflated root can call bind directly. bind keeps the current ID in one
 * variable and breaks out of a labeled block when a lookup fails. That lets a single throw after
 * the block report whichever view was missing.
 */
package com.raldeno.productslice.databinding;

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

import com.raldeno.productslice.R;

/** Holds the views of layout_pdp_poster. */
public final class LayoutPdpPosterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPosterBackground;

  @NonNull
  public final ComposeView composeViewPoster;

  /**
   * Private so instances come only from bind, after both children have been found.
   */
  private LayoutPdpPosterBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPosterBackground, @NonNull ComposeView composeViewPoster) {
    this.rootView = rootView;
    this.ivPosterBackground = ivPosterBackground;
    this.composeViewPoster = composeViewPoster;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPdpPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdpPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pdp_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpPosterBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it still names the view that failed; if
    // only the ComposeView is absent, id holds R.id.compose_view_poster.
    missingId: {
      id = R.id.iv_poster_background;
      ImageView ivPosterBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivPosterBackground == null) {
        break missingId;
      }

      id = R.id.compose_view_poster;
      ComposeView composeViewPoster = ViewBindings.findChildViewById(rootView, id);
      if (composeViewPoster == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires the layout root to be a
      // FrameLayout.
      return new LayoutPdpPosterBinding((FrameLayout) rootView, ivPosterBackground, composeViewPoster);
    }
    // Runs only after a break; getResourceName turns the numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
