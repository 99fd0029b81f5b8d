/*
 * Gives typed access to the views of the view_task_center_empty_state layout, a LinearLayout root
 * holding the tv_empty_tip TextView. inflate creates the layout and hands its root to bind. bind
 * finds the TextView and builds the binding, or throws when the TextView is absent.
 */
package com.raldeno.loyaltyslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.loyaltyslice.R;

/** Holds the views of view_task_center_empty_state. */
public final class ViewTaskCenterEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmptyTip;

  private ViewTaskCenterEmptyStateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmptyTip) {
    this.rootView = rootView;
    this.tvEmptyTip = tvEmptyTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTaskCenterEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTaskCenterEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so parent only supplies layout params. The
    // root is added to parent on the next line when asked.
    View root = inflater.inflate(R.layout.view_task_center_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTaskCenterEmptyStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_empty_tip;
      // When tv_empty_tip is not found, the break skips the constructor and goes to the exception.
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ViewTaskCenterEmptyStateBinding((LinearLayout) rootView, tvEmptyTip);
    }
    // getResourceName turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
