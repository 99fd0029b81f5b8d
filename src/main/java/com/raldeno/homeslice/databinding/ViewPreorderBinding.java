/*
 * Binds view_preorder: a ConstraintLayout root with a card view, an image, a RecyclerView, a
 * spacer and three TextViews. bind looks up seven IDs in a fixed order and throws
 * NullPointerException naming the first one it does not find. inflate always goes through bind, so
 * both entry points apply the same check.
 */
package com.raldeno.homeslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.homeslice.R;

public final class ViewPreorderBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView ivCardItem;

  /**
   * Comes from R.id.rv_preorder.
   */
  @NonNull public final RecyclerView preorderList;

  /**
   * Comes from R.id.tv_content_sub_title. The field is named contentSubtitle.
   */
  @NonNull public final TextView contentSubtitle;

  @NonNull public final TextView contentTitle;

  @NonNull public final TextView tvTitle;

  public ViewPreorderBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView ivCardItem, @NonNull RecyclerView preorderList, @NonNull Space spaceBottom,
      @NonNull TextView contentSubtitle, @NonNull TextView contentTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCardItem = ivCardItem;
    this.preorderList = preorderList;
    this.contentSubtitle = contentSubtitle;
    this.contentTitle = contentTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation. Attaching happens below only when
    // requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_preorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreorderBinding bind(@NonNull View rootView) {
    // Because id is reassigned before each lookup, only the first missing view is reported. For
    // example, a layout missing both card_view and tv_title reports card_view, since card_view is
    // checked first.
    int id;
    missingId: {
      // card_view must be present for bind to succeed, just like every other child.
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_card_item;
      ImageView ivCardItem = ViewBindings.findChildViewById(rootView, id);
      if (ivCardItem == null) {
        break missingId;
      }

      id = R.id.rv_preorder;
      RecyclerView preorderList = ViewBindings.findChildViewById(rootView, id);
      if (preorderList == null) {
        break missingId;
      }

      // space_bottom is a required lookup too, so its absence makes bind throw.
      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tv_content_sub_title;
      TextView contentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (contentSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven lookups have passed. The cast requires a ConstraintLayout root and otherwise
      // throws ClassCastException.
      return new ViewPreorderBinding((ConstraintLayout) rootView, cardView, ivCardItem, preorderList,
          spaceBottom, contentSubtitle, contentTitle, tvTitle);
    }
    // Converts the ID from the failed check into its full resource name so the exception states
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
