/*
 * View binding for the platform return button layout: a ConstraintLayout holding a shortcut text
 * button, a close image and a Group. Both inflate paths end in bind, which resolves the three
 * views in order and throws, naming the first id that is absent.
 */
package com.raldeno.farfetchshop.databinding;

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

import com.raldeno.farfetchshop.R;

/** Holds the views of view_platform_return_button. */
public final class ViewPlatformReturnButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aiShortcutBtn;

  @NonNull
  public final ImageView returnBtnClose;

  @NonNull
  public final Group groupClose;

  private ViewPlatformReturnButtonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aiShortcutBtn, @NonNull ImageView returnBtnClose, @NonNull Group groupClose) {
    this.rootView = rootView;
    this.aiShortcutBtn = aiShortcutBtn;
    this.returnBtnClose = returnBtnClose;
    this.groupClose = groupClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlatformReturnButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlatformReturnButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_platform_return_button, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlatformReturnButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every lookup one shared exit. A break skips construction and falls
    // through to the error, with id still set to the view that was not found.
    missingId: {
      id = R.id.ai_shortcut_btn;
      TextView aiShortcutBtn = ViewBindings.findChildViewById(rootView, id);
      if (aiShortcutBtn == null) {
        break missingId;
      }

      id = R.id.return_btn_close;
      ImageView returnBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (returnBtnClose == null) {
        break missingId;
      }

      id = R.id.group_close;
      // The Group is a child view of the root too, and is found the same way as the visible views.
      Group groupClose = ViewBindings.findChildViewById(rootView, id);
      if (groupClose == null) {
        break missingId;
      }

      // Construction needs all three views; the root is cast to ConstraintLayout.
      return new ViewPlatformReturnButtonBinding((ConstraintLayout) rootView, aiShortcutBtn, returnBtnClose, groupClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
