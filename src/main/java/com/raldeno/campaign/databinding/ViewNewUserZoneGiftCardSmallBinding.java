/*
 * Holds typed references to the views of the small gift card layout, which has the same code
 * layout, copy icon, cta and entry views as the larger card but no bag icon or bag text. Both
 * inflate overloads funnel into bind, which is also the entry point for a root inflated elsewhere.
 * bind checks each required child and either builds the binding or throws, naming the first absent
 * id.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldeno.campaign.R;

public final class ViewNewUserZoneGiftCardSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout codeLayout;

  @NonNull
  public final ImageView cpyIcon;

  @NonNull
  public final TextView cta;

  @NonNull
  public final ConstraintLayout giftCardView;

  @NonNull
  public final View introduceEntryView;

  private ViewNewUserZoneGiftCardSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout codeLayout, @NonNull ImageView cpyIcon, @NonNull TextView cta,
      @NonNull ConstraintLayout giftCardView, @NonNull View introduceEntryView) {
    this.rootView = rootView;
    this.codeLayout = codeLayout;
    this.cpyIcon = cpyIcon;
    this.cta = cta;
    this.giftCardView = giftCardView;
    this.introduceEntryView = introduceEntryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewUserZoneGiftCardSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewUserZoneGiftCardSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is only used for layout parameters here, and the view is added to it
    // separately. Passing attachToParent true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.view_new_user_zone_gift_card_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewUserZoneGiftCardSmallBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported below.
    int id;
    // Lookups run in this order and stop at the first null, so a layout missing both cta and
    // introduce_entry_view reports only cta.
    missingId: {
      id = R.id.code_layout;
      ConstraintLayout codeLayout = rootView.findViewById(id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.cpy_icon;
      ImageView cpyIcon = rootView.findViewById(id);
      if (cpyIcon == null) {
        break missingId;
      }

      id = R.id.cta;
      TextView cta = rootView.findViewById(id);
      if (cta == null) {
        break missingId;
      }

      // giftCardView needs no id lookup because it is the root itself, cast to ConstraintLayout. A
      // differently typed root throws ClassCastException rather than the missing-view exception.
      ConstraintLayout giftCardView = (ConstraintLayout) rootView;

      id = R.id.introduce_entry_view;
      View introduceEntryView = rootView.findViewById(id);
      if (introduceEntryView == null) {
        break missingId;
      }

      return new ViewNewUserZoneGiftCardSmallBinding((ConstraintLayout) rootView, codeLayout,
          cpyIcon, cta, giftCardView, introduceEntryView);
    }
    // id still holds the failed lookup's id, because each break directly follows the assignment of
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
