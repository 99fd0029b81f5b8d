/*
 * Binds the new user zone video player layout, exposing a FrameLayout container and a SurfaceView
 * under a ConstraintLayout root. inflate builds the tree and hands it to bind, which looks the two
 * views up by id and throws if either is absent. Unlike the zone screen binding, containerLayout
 * here is a child found by R.id.container, not the root itself.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.campaign.R;

public final class FragmentNewUserZoneVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final SurfaceView videoSurfaceView;

  public FragmentNewUserZoneVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull SurfaceView videoSurfaceView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.videoSurfaceView = videoSurfaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewUserZoneVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is created detached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewUserZoneVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_user_zone_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewUserZoneVideoPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // container is checked before video_surface_view, so a layout missing both reports container.
    missingId: {
      id = R.id.container;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.video_surface_view;
      SurfaceView videoSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (videoSurfaceView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a non-ConstraintLayout root with both
      // children still fails here with ClassCastException.
      return new FragmentNewUserZoneVideoPlayerBinding((ConstraintLayout) rootView, containerLayout,
          videoSurfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
