/*
 * Binds the bag tips list item, whose root is a ConstraintLayout, to typed fields for its image,
 * three texts and bottom spacer. The one-argument inflate calls the three-argument one with no
 * parent. That version inflates the layout without attaching it, adds the root to the parent only
 * if asked, and then calls bind. bind resolves five children by id and throws an exception naming
 * the first one it cannot find.
 */
package com.raldeno.bagslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.bagslice.R;

public final class ListItemBagTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvTipsDescription;

  @NonNull
  public final TextView tvTipsMore;

  @NonNull
  public final TextView tvTipsTitle;

  @NonNull
  public final Space vBottomBlank;

  public ListItemBagTipsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage,
      @NonNull TextView tvTipsDescription, @NonNull TextView tvTipsMore,
      @NonNull TextView tvTipsTitle, @NonNull Space vBottomBlank) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvTipsDescription = tvTipsDescription;
    this.tvTipsMore = tvTipsMore;
    this.tvTipsTitle = tvTipsTitle;
    this.vBottomBlank = vBottomBlank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBagTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params from a container are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBagTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false. This lets the parent supply the root's layout
    // params, while the decision to add the root stays with attachToParent.
    View root = inflater.inflate(R.layout.list_item_bag_tips, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null; a null parent fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBagTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_tips_description;
      TextView tvTipsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsDescription == null) {
        break missingId;
      }

      id = R.id.tv_tips_more;
      TextView tvTipsMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsMore == null) {
        break missingId;
      }

      id = R.id.tv_tips_title;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      id = R.id.v_bottom_blank;
      Space vBottomBlank = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBlank == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new ListItemBagTipsBinding((ConstraintLayout) rootView, ivImage, tvTipsDescription,
          tvTipsMore, tvTipsTitle, vBottomBlank);
    }
    // Because id still holds the failing lookup, a missing tv_tips_more, for example, is reported
    // by name and later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
