/*
 * Gives typed access to the ten required children of view_order_return_notice under a
 * ConstraintLayout root: three Groups, two ImageViews and five TextViews. The inflate overloads
 * build the view tree and pass it to bind, which resolves the children by id in a fixed order and
 * builds the holder only if every lookup succeeds. The first missing id ends bind with a
 * NullPointerException that names that resource. The layout, the fields, the constructor
 * parameters and the lookups must all list the same views.
 */
package com.raldeno.orderslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.orderslice.R;

public final class ViewOrderReturnNoticeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each of the three Groups sets the visibility of the views it references in one call, so a
   * whole block can be shown or hidden without touching its members one by one.
   */
  @NonNull
  public final Group carrierGroup;

  @NonNull
  public final Group carrierCommentGroup;

  @NonNull
  public final Group generalTipsGroup;

  @NonNull
  public final ImageView carrierLogo;

  @NonNull
  public final ImageView generalTipsIcon;

  @NonNull
  public final TextView carrierText;

  @NonNull
  public final TextView carrierCommentText;

  @NonNull
  public final TextView carrierCommentNameText;

  @NonNull
  public final TextView carrierNameText;

  @NonNull
  public final TextView generalTipsContentText;

  public ViewOrderReturnNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group carrierGroup, @NonNull Group carrierCommentGroup,
      @NonNull Group generalTipsGroup, @NonNull ImageView carrierLogo,
      @NonNull ImageView generalTipsIcon, @NonNull TextView carrierText,
      @NonNull TextView carrierCommentText, @NonNull TextView carrierCommentNameText,
      @NonNull TextView carrierNameText, @NonNull TextView generalTipsContentText) {
    // The constructor stores references without checking them; only bind guarantees that each one
    // came from rootView's tree.
    this.rootView = rootView;
    this.carrierGroup = carrierGroup;
    this.carrierCommentGroup = carrierCommentGroup;
    this.generalTipsGroup = generalTipsGroup;
    this.carrierLogo = carrierLogo;
    this.generalTipsIcon = generalTipsIcon;
    this.carrierText = carrierText;
    this.carrierCommentText = carrierCommentText;
    this.carrierCommentNameText = carrierCommentNameText;
    this.carrierNameText = carrierNameText;
    this.generalTipsContentText = generalTipsContentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderReturnNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither attached nor given parent layout params; the caller adds getRoot() where
    // it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderReturnNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the view is added at most once, by the branch
    // below.
    View root = inflater.inflate(R.layout.view_order_return_notice, parent, false);
    // parent is dereferenced here, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderReturnNoticeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Groups are looked up first, then images, then texts, and that order decides which id is
      // reported when several views are missing.
      id = R.id.group_carrier;
      Group carrierGroup = ViewBindings.findChildViewById(rootView, id);
      if (carrierGroup == null) {
        break missingId;
      }

      id = R.id.group_carrier_comment;
      Group carrierCommentGroup = ViewBindings.findChildViewById(rootView, id);
      if (carrierCommentGroup == null) {
        break missingId;
      }

      id = R.id.group_general_tips;
      Group generalTipsGroup = ViewBindings.findChildViewById(rootView, id);
      if (generalTipsGroup == null) {
        break missingId;
      }

      id = R.id.iv_carrier_logo;
      ImageView carrierLogo = ViewBindings.findChildViewById(rootView, id);
      if (carrierLogo == null) {
        break missingId;
      }

      id = R.id.iv_general_tips_icon;
      ImageView generalTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (generalTipsIcon == null) {
        break missingId;
      }

      id = R.id.tv_carrier;
      TextView carrierText = ViewBindings.findChildViewById(rootView, id);
      if (carrierText == null) {
        break missingId;
      }

      id = R.id.tv_carrier_comment;
      TextView carrierCommentText = ViewBindings.findChildViewById(rootView, id);
      if (carrierCommentText == null) {
        break missingId;
      }

      id = R.id.tv_carrier_comment_name;
      TextView carrierCommentNameText = ViewBindings.findChildViewById(rootView, id);
      if (carrierCommentNameText == null) {
        break missingId;
      }

      id = R.id.tv_carrier_name;
      TextView carrierNameText = ViewBindings.findChildViewById(rootView, id);
      if (carrierNameText == null) {
        break missingId;
      }

      id = R.id.tv_general_tips_content;
      TextView generalTipsContentText = ViewBindings.findChildViewById(rootView, id);
      if (generalTipsContentText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewOrderReturnNoticeBinding((ConstraintLayout) rootView, carrierGroup,
          carrierCommentGroup, generalTipsGroup, carrierLogo, generalTipsIcon, carrierText,
          carrierCommentText, carrierCommentNameText, carrierNameText, generalTipsContentText);
    }
    // id holds the lookup that broke out. For example, if tv_carrier_comment_name is absent, the
    // seven earlier lookups succeed and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
