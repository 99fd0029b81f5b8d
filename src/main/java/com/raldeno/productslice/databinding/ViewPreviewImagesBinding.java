/*
 * Binds the view_preview_images tree, giving typed access to a ViewPager2, a page Indicator and a
 * ComposeView under a FrameLayout root. inflate builds the tree, adds it to the parent only when
 * asked and passes the root to bind. bind looks up the three children in order inside a labeled
 * block. Its first failed lookup breaks out to a single throw that names that ID, so every built
 * binding has all three views.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.raldeno.appkit.ui.viewpager.indicator.Indicator;
import com.raldeno.productslice.R;

/** Holds the views of view_preview_images. */
public final class ViewPreviewImagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final Indicator indicator;

  @NonNull
  public final ComposeView hangerView;

  /**
   * Private so instances exist only after bind has found every child.
   */
  private ViewPreviewImagesBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager, @NonNull Indicator indicator, @NonNull ComposeView hangerView) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.indicator = indicator;
    this.hangerView = hangerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreviewImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreviewImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_preview_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreviewImagesBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so if the indicator is missing the break leaves id at
    // R.id.indicator and the hanger lookup never runs.
    missingId: {
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.indicator;
      Indicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.hanger_view;
      ComposeView hangerView = ViewBindings.findChildViewById(rootView, id);
      if (hangerView == null) {
        break missingId;
      }

      // All three children exist here; the cast still requires the layout root to be a
      // FrameLayout.
      return new ViewPreviewImagesBinding((FrameLayout) rootView, viewPager, indicator, hangerView);
    }
    // Only reachable by a break; getResourceName converts the failing numeric ID to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
