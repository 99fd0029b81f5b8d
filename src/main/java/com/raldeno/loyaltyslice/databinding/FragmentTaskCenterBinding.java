/*
 * Binds fragment_task_center: a FrameLayout root with a RecyclerView and two included sub-layouts,
 * each wrapped in its own binding. bind finds rv_content first, then the empty_state and toolbar
 * roots, binding each include as soon as its root is found. It throws a NullPointerException
 * naming the first id that has no view. inflate builds the tree and delegates to bind, so both
 * routes run the same checks.
 */
package com.raldeno.loyaltyslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.loyaltyslice.R;
import com.raldeno.loyaltyslice.databinding.ViewTaskCenterEmptyStateBinding;
import com.raldeno.loyaltyslice.databinding.ViewTaskCenterToolbarBinding;

/** Holds the views of fragment_task_center. */
public final class FragmentTaskCenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Nested binding for the empty_state include; the views inside that include are reached through
   * it, not through this class.
   */
  @NonNull
  public final ViewTaskCenterEmptyStateBinding emptyState;

  /**
   * Nested binding for the toolbar include, built the same way as emptyState.
   */
  @NonNull
  public final ViewTaskCenterToolbarBinding toolbar;

  private FragmentTaskCenterBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvContent, @NonNull ViewTaskCenterEmptyStateBinding emptyState, @NonNull ViewTaskCenterToolbarBinding toolbar) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.emptyState = emptyState;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params; the root is added by hand
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_task_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskCenterBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // Binding the include immediately means a view missing inside it fails in
      // ViewTaskCenterEmptyStateBinding.bind, with that layout's own message, before toolbar is
      // looked up.
      ViewTaskCenterEmptyStateBinding binding_emptyState = ViewTaskCenterEmptyStateBinding.bind(emptyState);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ViewTaskCenterToolbarBinding binding_toolbar = ViewTaskCenterToolbarBinding.bind(toolbar);

      // The cast requires a FrameLayout root and throws ClassCastException otherwise.
      return new FragmentTaskCenterBinding((FrameLayout) rootView, rvContent, binding_emptyState, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
