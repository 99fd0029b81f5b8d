/*
 * Binds view_loyalty_center_content: a LinearLayout root with a title TextView and an inner
 * LinearLayout, layoutContent. inflate builds and optionally attaches the tree, then bind finds
 * the title and the inner layout in that order. It throws a NullPointerException carrying the
 * first missing id's resource name.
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

/** Holds the views of view_loyalty_center_content. */
public final class ViewLoyaltyCenterContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * A container separate from the root; both are LinearLayouts, but the lookup searches only below
   * the root, so the root cannot stand in for it.
   */
  @NonNull
  public final LinearLayout layoutContent;

  private ViewLoyaltyCenterContentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull LinearLayout layoutContent) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoyaltyCenterContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoyaltyCenterContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent gives layout params only; the root is added afterwards
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_loyalty_center_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoyaltyCenterContentBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so a break reports tv_title if the title is missing and
    // layout_content otherwise.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ViewLoyaltyCenterContentBinding((LinearLayout) rootView, tvTitle, layoutContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
