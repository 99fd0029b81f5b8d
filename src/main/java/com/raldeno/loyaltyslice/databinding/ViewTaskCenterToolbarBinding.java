/*
 * Gives typed access to the views of the view_task_center_toolbar layout: a ConstraintLayout root
 * with a gradient view, a title, a back button and an image. inflate creates the layout and passes
 * its root to bind. bind looks up all four views before it builds the binding, and a missing view
 * makes it throw instead.
 */
package com.raldeno.loyaltyslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.loyaltyslice.R;

/** Holds the views of view_task_center_toolbar. */
public final class ViewTaskCenterToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View gradient;

  @NonNull
  public final TextView staticTitle;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView ivTc;

  private ViewTaskCenterToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull View gradient, @NonNull TextView staticTitle, @NonNull ImageView btnBack, @NonNull ImageView ivTc) {
    this.rootView = rootView;
    this.gradient = gradient;
    this.staticTitle = staticTitle;
    this.btnBack = btnBack;
    this.ivTc = ivTc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTaskCenterToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTaskCenterToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root takes parent's layout params. It is attached next
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_task_center_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTaskCenterToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last looked up, and the lookups run in the order gradient,
    // static_title, btn_back, iv_tc. The exception therefore names the first view missing: a
    // layout lacking both btn_back and iv_tc reports btn_back.
    missingId: {
      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.static_title;
      TextView staticTitle = ViewBindings.findChildViewById(rootView, id);
      if (staticTitle == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.iv_tc;
      ImageView ivTc = ViewBindings.findChildViewById(rootView, id);
      if (ivTc == null) {
        break missingId;
      }

      // Only reached once all four lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ViewTaskCenterToolbarBinding((ConstraintLayout) rootView, gradient, staticTitle, btnBack, ivTc);
    }
    // Resolves the id of the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
