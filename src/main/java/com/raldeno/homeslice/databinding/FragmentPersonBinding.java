/*
 * inflate() creates the fragment_person view tree and calls bind(). bind() finds the refresh
 * layout, recycler view and placeholder among the root's children and keeps them with the root. If
 * any of them is missing, binding ends with a NullPointerException that names the missing
 * resource.
 */
package com.raldeno.homeslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.RefreshableLayout;
import com.raldeno.homeslice.R;
import com.raldeno.homeslice.views.recycleview.HomeRecycleView;

/** Holds the views of fragment_person. */
public final class FragmentPersonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RefreshableLayout refreshLayout;

  @NonNull
  public final HomeRecycleView recyclerView;

  @NonNull
  public final ImageView placeholder;

  private FragmentPersonBinding(@NonNull FrameLayout rootView, @NonNull RefreshableLayout refreshLayout, @NonNull HomeRecycleView recyclerView, @NonNull ImageView placeholder) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the view is added here rather than by the inflater; parent still lets the
    // inflater build layout params. With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the first view not found; for
    // example, it holds recycler_view when the refresh layout exists but the recycler view does
    // not.
    int id;
    missingId: {
      id = R.id.refresh_layout;
      RefreshableLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      HomeRecycleView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.placeholder;
      ImageView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentPersonBinding((FrameLayout) rootView, refreshLayout, recyclerView, placeholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
