/*
 * Binds view_ffcard, a LinearLayout root holding one ImageView. bind requires that image under
 * R.id.iv_card_item and otherwise throws NullPointerException naming that ID; inflate always ends
 * in bind.
 */
package com.raldeno.homeslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.homeslice.R;

public final class ViewFfcardBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;

  /**
   * The field is named icon, but its view comes from R.id.iv_card_item.
   */
  @NonNull public final ImageView icon;

  public ViewFfcardBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFfcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFfcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only after inflating, and only when attachToParent is true.
    // The parent given here supplies layout params.
    View root = inflater.inflate(R.layout.view_ffcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFfcardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_card_item;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewFfcardBinding((LinearLayout) rootView, icon);
    }
    // With only one lookup, id here is always R.id.iv_card_item, so that resource name is the one
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
