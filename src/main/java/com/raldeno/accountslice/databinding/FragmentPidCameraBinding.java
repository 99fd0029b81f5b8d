/*
 * Gives typed access to the views of the fragment_pid_camera layout, so callers do not look them
 * up themselves. Both inflate methods expand the layout and pass its root to bind. bind looks up
 * six required children by ID, casts the root to ConstraintLayout and hands everything to the
 * constructor, which only stores it. If any child is absent, bind throws instead of returning, so
 * a returned instance has every field set.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.accountslice.R;
import com.raldeno.accountslice.views.MaskView;

public final class FragmentPidCameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView flashImage;

  @NonNull
  public final LinearLayout llBar;

  @NonNull
  public final MaskView maskView;

  /**
   * The field names differ from the layout IDs for some views (iv_camera becomes cameraImage,
   * iv_close becomes closeImage). When renaming in the layout, search by ID rather than by field
   * name.
   */
  @NonNull
  public final PreviewView viewFinder;

  public FragmentPidCameraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cameraImage,
      @NonNull ImageView closeImage, @NonNull ImageView flashImage, @NonNull LinearLayout llBar,
      @NonNull MaskView maskView, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.cameraImage = cameraImage;
    this.closeImage = closeImage;
    this.flashImage = flashImage;
    this.llBar = llBar;
    this.maskView = maskView;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPidCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPidCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root pick up layout params that suit that parent. Attaching is
    // always turned off here and done by hand below, so bind receives the layout's own root either
    // way.
    View root = inflater.inflate(R.layout.fragment_pid_camera, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPidCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below. Because id is
    // assigned before each lookup, it still holds the ID that was not found.
    missingId: {
      id = R.id.iv_camera;
      ImageView cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      ImageView flashImage = ViewBindings.findChildViewById(rootView, id);
      if (flashImage == null) {
        break missingId;
      }

      id = R.id.ll_bar;
      LinearLayout llBar = ViewBindings.findChildViewById(rootView, id);
      if (llBar == null) {
        break missingId;
      }

      id = R.id.mask_view;
      // The result is assigned to the app's MaskView type, so the view under mask_view must be
      // that class or a subclass.
      MaskView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.view_finder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentPidCameraBinding((ConstraintLayout) rootView, cameraImage, closeImage,
          flashImage, llBar, maskView, viewFinder);
    }
    // getResourceName returns the full package:type/entry name, so a missing flash view yields a
    // message ending in id/iv_flash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
