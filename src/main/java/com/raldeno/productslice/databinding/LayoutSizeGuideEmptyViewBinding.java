/*
 * Binds the layout_size_guide_empty_view tree, giving typed access to its FrameLayout root and its
 * title TextView. inflate creates the tree, adds it to the parent only when asked and then calls
 * bind, which can also take an existing root. bind uses a labeled block with one lookup: a missing
 * title breaks out, and the code after the block throws a NullPointerException naming that ID.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.productslice.R;

/** Holds the views of layout_size_guide_empty_view. */
public final class LayoutSizeGuideEmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvEmptyViewTitle;

  private LayoutSizeGuideEmptyViewBinding(@NonNull FrameLayout rootView, @NonNull TextView tvEmptyViewTitle) {
    this.rootView = rootView;
    this.tvEmptyViewTitle = tvEmptyViewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSizeGuideEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with addView
   * rather than by the inflater.
   */
  @NonNull
  public static LayoutSizeGuideEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_size_guide_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSizeGuideEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child, a break here can only mean the title is missing, so id is
    // always R.id.tv_empty_view_title at the throw.
    missingId: {
      id = R.id.tv_empty_view_title;
      TextView tvEmptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyViewTitle == null) {
        break missingId;
      }

      // The title was found by this point; the cast still throws ClassCastException if the root is
      // not a FrameLayout.
      return new LayoutSizeGuideEmptyViewBinding((FrameLayout) rootView, tvEmptyViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
