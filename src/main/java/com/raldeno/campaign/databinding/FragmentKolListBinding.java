/*
 * Binds the KOL list layout, whose root is a FrameLayout holding a RecyclerView and a skeleton
 * view found by id. inflate creates the tree from R.layout.fragment_kol_list and passes its root
 * to bind, which throws if either child is missing. containerView and rootView end up as the same
 * object, so both fields name the root.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.campaign.R;

public final class FragmentKolListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final RecyclerView kolRecyclerView;

  @NonNull
  public final View viewSkeleton;

  public FragmentKolListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerView,
      @NonNull RecyclerView kolRecyclerView, @NonNull View viewSkeleton) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.kolRecyclerView = kolRecyclerView;
    this.viewSkeleton = viewSkeleton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKolListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent, leaving the root detached and without a
    // container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKolListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kol_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKolListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException rather than the missing-view message.
      FrameLayout containerView = (FrameLayout) rootView;

      id = R.id.rv_kol;
      RecyclerView kolRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (kolRecyclerView == null) {
        break missingId;
      }

      id = R.id.view_skeleton;
      // viewSkeleton is typed as plain View, so any view class with id view_skeleton satisfies
      // this lookup.
      View viewSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (viewSkeleton == null) {
        break missingId;
      }

      return new FragmentKolListBinding((FrameLayout) rootView, containerView, kolRecyclerView,
          viewSkeleton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
