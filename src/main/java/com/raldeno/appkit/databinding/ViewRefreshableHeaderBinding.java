/*
 * The refresh header is built in code instead of from a layout file. inflate adds two equal square
 * children to the given parent and returns a binding over them. The centering comes from
 * FrameLayout layout parameters.
 */
package com.raldeno.appkit.databinding;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.raldeno.appkit.R;

/**
 * The pull-to-refresh header: a refresh arrow with a progress spinner over it, built straight
 * into the supplied parent, which is the root held here.
 */
public final class ViewRefreshableHeaderBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ComposeView composeView;

  private ViewRefreshableHeaderBinding(@NonNull ViewGroup rootView, @NonNull ImageView imageView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRefreshableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // 24 dp converted to pixels and truncated: at density 2.75 this is 66 px.
    int size = (int) (24 * parent.getResources().getDisplayMetrics().density);
    ImageView imageView = new ImageView(inflater.getContext());
    imageView.setImageResource(R.drawable.ic_arrow_refresh);
    // The arrow is added first, so the Compose view added next draws over it.
    parent.addView(imageView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    ComposeView composeView = new ComposeView(inflater.getContext());
    parent.addView(composeView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    return new ViewRefreshableHeaderBinding(parent, imageView, composeView);
  }
}
