/*
 * Holds typed references to the views of one pid list row: a radio button, title, tips and check
 * texts, a divider, the edit and missing icons, and two ConstraintLayout containers. inflate loads
 * the row layout and hands it to bind. bind resolves all nine child views by id in a fixed order
 * and constructs the binding only when every one is found. A missing child aborts binding with a
 * NullPointerException naming the first absent id, and getRoot returns the row's ConstraintLayout.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.accountslice.R;

public final class PidListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by id as a child, not taken from the root. A cv_container_alert view that is not a
   * ConstraintLayout throws ClassCastException at its assignment in bind.
   */
  @NonNull
  public final ConstraintLayout alertContainer;

  /**
   * Looked up under cv_container_edit, a separate child from the alert container; the same type
   * check applies at its assignment.
   */
  @NonNull
  public final ConstraintLayout editContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ImageView missingIcon;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView checkText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView titleText;

  public PidListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertContainer, @NonNull ConstraintLayout editContainer,
      @NonNull View divider, @NonNull ImageView editIcon, @NonNull ImageView missingIcon,
      @NonNull RadioButton radioButton, @NonNull TextView checkText, @NonNull TextView tipsText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.alertContainer = alertContainer;
    this.editContainer = editContainer;
    this.divider = divider;
    this.editIcon = editIcon;
    this.missingIcon = missingIcon;
    this.radioButton = radioButton;
    this.checkText = checkText;
    this.tipsText = tipsText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PidListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PidListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create the root's layout params for that parent, while
    // adding the view is left to the check below. A true attachToParent with a null parent is
    // therefore not allowed.
    View root = inflater.inflate(R.layout.pid_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PidListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Nine lookups run in this order: alert container, edit container, divider, edit icon, missing
    // icon, radio button, check, tips, title. id tracks the current lookup, so if both iv_edit and
    // tv_tips are absent, the exception names iv_edit.
    missingId: {
      id = R.id.cv_container_alert;
      ConstraintLayout alertContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertContainer == null) {
        break missingId;
      }

      id = R.id.cv_container_edit;
      ConstraintLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.iv_missing;
      ImageView missingIcon = ViewBindings.findChildViewById(rootView, id);
      if (missingIcon == null) {
        break missingId;
      }

      // rb_radio must resolve to a RadioButton, since the generic lookup result is cast at this
      // assignment.
      id = R.id.rb_radio;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView checkText = ViewBindings.findChildViewById(rootView, id);
      if (checkText == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Every argument is non-null here, because each lookup above either succeeded or left the
      // block.
      return new PidListItemBinding((ConstraintLayout) rootView, alertContainer, editContainer,
          divider, editIcon, missingIcon, radioButton, checkText, tipsText, titleText);
    }
    // Uses the id saved before the failed lookup; getResourceName yields a package:type/entry
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
