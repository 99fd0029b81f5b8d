/*
 * Gives typed access to the views of the fragment_content_list layout: a FrameLayout root holding
 * a RecyclerView and a ComposeView. inflate builds the layout and passes its root to bind. bind
 * looks each child up by id and throws if one is absent, so a constructed binding always has every
 * field non-null.
 */
package com.raldeno.discoveryslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.discoveryslice.R;

/** Holds the views of fragment_content_list. */
public final class FragmentContentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvDiscoveryHome;

  @NonNull
  public final ComposeView backToTopView;

  private FragmentContentListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvDiscoveryHome, @NonNull ComposeView backToTopView) {
    this.rootView = rootView;
    this.rvDiscoveryHome = rvDiscoveryHome;
    this.backToTopView = backToTopView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes give it no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the root's layout params be built from
    // parent. Attaching, when asked for, is then done by addView. With attachToParent true, parent
    // must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_content_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits at the first missing view and leaves id set to that view's id for
    // the message below.
    missingId: {
      id = R.id.rv_discovery_home;
      RecyclerView rvDiscoveryHome = ViewBindings.findChildViewById(rootView, id);
      if (rvDiscoveryHome == null) {
        break missingId;
      }

      id = R.id.back_to_top_view;
      ComposeView backToTopView = ViewBindings.findChildViewById(rootView, id);
      if (backToTopView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentContentListBinding((FrameLayout) rootView, rvDiscoveryHome, backToTopView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
