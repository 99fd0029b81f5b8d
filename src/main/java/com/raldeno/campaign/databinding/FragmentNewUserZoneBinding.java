/*
 * Binds the new user zone screen layout, whose root is a ConstraintLayout with a FrameLayout
 * container, a back icon, a RecyclerView and a title text among its descendants. inflate produces
 * the tree from R.layout.fragment_new_user_zone and passes the root to bind. bind checks the four
 * children in order and throws with the first missing id, so a binding exists only when every view
 * is present.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.campaign.R;

/**
 * Binds fragment_new_user_zone. containerLayout is the root ConstraintLayout, while container
 * is a separate child with id container.
 */
public final class FragmentNewUserZoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView rvZone;

  @NonNull
  public final TextView titleText;

  public FragmentNewUserZoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull FrameLayout container,
      @NonNull ImageView backButton, @NonNull RecyclerView rvZone,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.container = container;
    this.backButton = backButton;
    this.rvZone = rvZone;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewUserZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewUserZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. Attachment is left to the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_new_user_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewUserZoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast happens before the lookups, so a root of another type ends in ClassCastException
      // instead of the missing-view message.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.container;
      // findChildViewById searches the root's descendants, not the root itself, so a child with id
      // container must exist even though the root is already held as containerLayout.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.rv_zone;
      RecyclerView rvZone = ViewBindings.findChildViewById(rootView, id);
      if (rvZone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentNewUserZoneBinding((ConstraintLayout) rootView, containerLayout,
          container, backButton, rvZone, titleText);
    }
    // Reached only through a break, with id holding the first failed lookup. For example, a layout
    // that has container and iv_back but lacks rv_zone reports rv_zone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
