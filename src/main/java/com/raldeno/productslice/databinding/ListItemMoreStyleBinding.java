/*
 * Binds the list_item_more_style tree, giving typed access to its FrameLayout root and a single
 * ImageView. inflate builds the tree, adds it to the parent only when asked and hands the root to
 * bind. bind looks up the image inside a labeled block and, if it is missing, breaks out to throw
 * a NullPointerException that names the ID.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldeno.productslice.R;

/** Binds list_item_more_style. */
public final class ListItemMoreStyleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMoreStyle;

  private ListItemMoreStyleBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivMoreStyle) {
    this.rootView = rootView;
    this.ivMoreStyle = ivMoreStyle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMoreStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static ListItemMoreStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_more_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMoreStyleBinding bind(@NonNull View rootView) {
    int id;
    // One required child, so a break here always means the image is missing, and id is
    // R.id.iv_more_style when the message is built.
    missingId: {
      id = R.id.iv_more_style;
      ImageView ivMoreStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreStyle == null) {
        break missingId;
      }

      // The image exists at this point; the root cast throws ClassCastException if the layout root
      // is not a FrameLayout.
      return new ListItemMoreStyleBinding((FrameLayout) rootView, ivMoreStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
