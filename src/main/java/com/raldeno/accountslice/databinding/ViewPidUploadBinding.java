/*
 * Inflates or wraps the view_pid_upload layout, exposing its upload image, delete icon and camera
 * text, and adds one more child in code: a ComposeView for loading. bind checks the three layout
 * ids in order, then the constructor creates the ComposeView and attaches it to the FrameLayout
 * root.
 */
package com.raldeno.accountslice.databinding;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.accountslice.R;

/** Holds the views of view_pid_upload. */
public final class ViewPidUploadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivUploadImage;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvCamera;

  /** The spinner over the image while it uploads; added in code, over the slot's centre. */
  @NonNull
  public final ComposeView loadingView;

  private ViewPidUploadBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivUploadImage, @NonNull ImageView ivDelete, @NonNull TextView tvCamera) {
    this.rootView = rootView;
    this.ivUploadImage = ivUploadImage;
    this.ivDelete = ivDelete;
    this.tvCamera = tvCamera;
    // Built from the root's context and added as the root's last child, so the FrameLayout draws
    // it above the inflated views. Each call to bind on the same root adds another ComposeView.
    this.loadingView = new ComposeView(rootView.getContext());
    rootView.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPidUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPidUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives it rather than parent. When attaching, the
    // root joins parent before bind adds the ComposeView.
    View root = inflater.inflate(R.layout.view_pid_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPidUploadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A missing iv_upload_image, iv_delete or tv_camera ends the block and reports the first of
      // them in that order; the ComposeView has no id and is never looked up.
      id = R.id.iv_upload_image;
      ImageView ivUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImage == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      return new ViewPidUploadBinding((FrameLayout) rootView, ivUploadImage, ivDelete, tvCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
