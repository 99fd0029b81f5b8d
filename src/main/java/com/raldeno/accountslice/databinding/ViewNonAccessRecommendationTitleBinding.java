/*
 * Inflates or wraps the view_non_access_recommendation_title layout, whose whole content is a
 * single TextView used as the root, so the binding has no child fields and callers reach the text
 * through getRoot().
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.accountslice.R;

public final class ViewNonAccessRecommendationTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewNonAccessRecommendationTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNonAccessRecommendationTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNonAccessRecommendationTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is done by addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_non_access_recommendation_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNonAccessRecommendationTitleBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, since the annotation is not enforced and the cast below would let
    // null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a TextView or this cast throws ClassCastException.
    return new ViewNonAccessRecommendationTitleBinding((TextView) rootView);
  }
}
