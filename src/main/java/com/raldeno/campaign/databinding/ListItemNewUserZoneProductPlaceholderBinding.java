/*
 * Turns the product placeholder list item layout into a holder for its ConstraintLayout root and
 * four child views. Both inflate overloads end in bind. bind looks up each child by id in a fixed
 * order and either builds the holder or throws with the name of the first id it could not find.
 * The holder only keeps references and does not change the views.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.campaign.R;

public final class ListItemNewUserZoneProductPlaceholderBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final View coverView;

  @NonNull public final View downText;

  @NonNull public final View middleText;

  @NonNull public final View upText;

  public ListItemNewUserZoneProductPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View coverView, @NonNull View downText, @NonNull View middleText,
      @NonNull View upText) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.downText = downText;
    this.middleText = middleText;
    this.upText = upText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNewUserZoneProductPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNewUserZoneProductPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the root to it. Attaching is done on the next lines, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_new_user_zone_product_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNewUserZoneProductPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and leaves id holding the id that failed.
    // For example, a missing down_text gives a message ending in the resource name of
    // R.id.down_text.
    missingId: {
      id = R.id.cover_view;
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.down_text;
      View downText = ViewBindings.findChildViewById(rootView, id);
      if (downText == null) {
        break missingId;
      }

      id = R.id.middle_text;
      View middleText = ViewBindings.findChildViewById(rootView, id);
      if (middleText == null) {
        break missingId;
      }

      id = R.id.up_text;
      View upText = ViewBindings.findChildViewById(rootView, id);
      if (upText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new ListItemNewUserZoneProductPlaceholderBinding((ConstraintLayout) rootView, coverView,
          downText, middleText, upText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
