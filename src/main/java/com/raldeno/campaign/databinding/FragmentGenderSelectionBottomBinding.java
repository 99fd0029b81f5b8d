/*
 * Holds typed references to the views of the gender selection bottom layout so callers skip
 * repeated id lookups. Either inflate overload builds R.layout.fragment_gender_selection_bottom
 * and passes the root to bind. bind looks up six child views by id in a fixed order and builds the
 * binding only when all six are present. The root must be a LinearLayout, since bind casts it.
 * Once built, the fields never change, and getRoot returns the same LinearLayout that bind
 * received.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.Button;
import com.raldeno.campaign.R;

public final class FragmentGenderSelectionBottomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView menLabel;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView womenLabel;

  public FragmentGenderSelectionBottomBinding(@NonNull LinearLayout rootView,
      @NonNull Space bottomSpace, @NonNull Button confirmButton, @NonNull ImageView closeButton,
      @NonNull TextView menLabel, @NonNull TextView titleLabel, @NonNull TextView womenLabel) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
    this.menLabel = menLabel;
    this.titleLabel = titleLabel;
    this.womenLabel = womenLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenderSelectionBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenderSelectionBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root's layout params are resolved against it. Attaching is done
    // separately below, and attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_gender_selection_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenderSelectionBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order. If both bottom_space and tv_title are absent, id is still
    // R.id.bottom_space when the block exits, so only that name appears in the error.
    missingId: {
      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tv_men;
      TextView menLabel = ViewBindings.findChildViewById(rootView, id);
      if (menLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.tv_women;
      TextView womenLabel = ViewBindings.findChildViewById(rootView, id);
      if (womenLabel == null) {
        break missingId;
      }

      return new FragmentGenderSelectionBottomBinding((LinearLayout) rootView, bottomSpace,
          confirmButton, closeButton, menLabel, titleLabel, womenLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
