/*
 * Holds the views of the size-guide header layout: a ConstraintLayout root holding a preview
 * ImageView, a Material TabLayout, and brand and short-description TextViews. Either inflate
 * overload reaches bind, which resolves the four ids in order under the root. It throws on the
 * first one not found, so a returned binding always has every field set.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldeno.productslice.R;
import com.google.android.material.tabs.TabLayout;

public final class ListItemSizeGuideHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProductPreview;

  @NonNull
  public final TabLayout tabLayoutSizeGuide;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvShortDesc;

  private ListItemSizeGuideHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivProductPreview, @NonNull TabLayout tabLayoutSizeGuide,
      @NonNull TextView tvBrandName, @NonNull TextView tvShortDesc) {
    this.rootView = rootView;
    this.ivProductPreview = ivProductPreview;
    this.tabLayoutSizeGuide = tabLayoutSizeGuide;
    this.tvBrandName = tvBrandName;
    this.tvShortDesc = tvShortDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSizeGuideHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSizeGuideHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root layout params from parent and leaves
    // adding it to the caller, or to a container that adds its own child views. A non-null parent
    // is required only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_size_guide_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSizeGuideHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out and reports its id below.
    int id;
    missingId: {
      id = R.id.iv_product_preview;
      ImageView ivProductPreview = rootView.findViewById(id);
      if (ivProductPreview == null) {
        break missingId;
      }

      // tab_layout_size_guide must resolve to a TabLayout; a view of another class under this id
      // fails on assignment with ClassCastException.
      id = R.id.tab_layout_size_guide;
      TabLayout tabLayoutSizeGuide = rootView.findViewById(id);
      if (tabLayoutSizeGuide == null) {
        break missingId;
      }

      id = R.id.tv_brand_name;
      TextView tvBrandName = rootView.findViewById(id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.tv_short_desc;
      TextView tvShortDesc = rootView.findViewById(id);
      if (tvShortDesc == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new ListItemSizeGuideHeaderBinding((ConstraintLayout) rootView, ivProductPreview,
          tabLayoutSizeGuide, tvBrandName, tvShortDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
