/*
 * Binds view_progress_cta, inflated into a caller's parent, which the binding keeps as its root.
 * inflate adds the layout's views under the parent and then binds the parent. bind looks up the
 * result text and the progress bar and throws with the resource name of the first one absent.
 */
package com.raldeno.pandakit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.pandakit.R;

/** Holds the views of view_progress_cta. */
public final class ViewProgressCtaBinding implements ViewBinding {
  /**
   * This is the parent given to inflate, not a root of the layout itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView resultTextView;

  @NonNull
  public final ProgressBar workingProgressBar;

  private ViewProgressCtaBinding(@NonNull View rootView, @NonNull TextView resultTextView, @NonNull ProgressBar workingProgressBar) {
    this.rootView = rootView;
    this.resultTextView = resultTextView;
    this.workingProgressBar = workingProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressCtaBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a parent, this call attaches the inflated views to it, so they can be found from
    // parent below.
    inflater.inflate(R.layout.view_progress_cta, parent);
    // Binds the parent, under which the result text view and progress bar now sit.
    return bind(parent);
  }

  @NonNull
  public static ViewProgressCtaBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that finds nothing breaks out with id set to that view.
    missingId: {
      id = R.id.result_text_view;
      TextView resultTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultTextView == null) {
        break missingId;
      }

      id = R.id.working_progress_bar;
      ProgressBar workingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (workingProgressBar == null) {
        break missingId;
      }

      // The root is not cast, so any parent view type is accepted.
      return new ViewProgressCtaBinding(rootView, resultTextView, workingProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
