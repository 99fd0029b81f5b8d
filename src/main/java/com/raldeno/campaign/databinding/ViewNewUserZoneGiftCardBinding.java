/*
 * Binds the gift card layout to typed view references so callers reach its children without
 * repeated lookups. Callers either inflate the layout through one of the two inflate overloads,
 * both of which end in bind, or pass an already inflated root straight to bind. bind resolves
 * every child once, in a fixed order, and the resulting object only holds those references.
 * getRoot returns the same ConstraintLayout that giftCardView points to.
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

public final class ViewNewUserZoneGiftCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bagIconImageView;

  @NonNull
  public final TextView bagTextView;

  @NonNull
  public final ConstraintLayout codeLayout;

  @NonNull
  public final ImageView cpyIcon;

  @NonNull
  public final TextView cta;

  /**
   * Same object as rootView, because bind takes it from the root itself rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout giftCardView;

  @NonNull
  public final View introduceEntryView;

  private ViewNewUserZoneGiftCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bagIconImageView, @NonNull TextView bagTextView,
      @NonNull ConstraintLayout codeLayout, @NonNull ImageView cpyIcon, @NonNull TextView cta,
      @NonNull ConstraintLayout giftCardView, @NonNull View introduceEntryView) {
    this.rootView = rootView;
    this.bagIconImageView = bagIconImageView;
    this.bagTextView = bagTextView;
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
  public static ViewNewUserZoneGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewUserZoneGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, so the parent only supplies layout parameters.
    // Attaching is done by the explicit addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_new_user_zone_gift_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewUserZoneGiftCardBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported below.
    int id;
    // A break out of this labelled block skips the constructor and lands on the error path, with
    // id still holding the id whose lookup just returned null. For example, if bag_icon_image_view
    // is found but bag_text_view is absent, id equals R.id.bag_text_view and the later views are
    // never looked up.
    missingId: {
      id = R.id.bag_icon_image_view;
      ImageView bagIconImageView = rootView.findViewById(id);
      if (bagIconImageView == null) {
        break missingId;
      }

      id = R.id.bag_text_view;
      TextView bagTextView = rootView.findViewById(id);
      if (bagTextView == null) {
        break missingId;
      }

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

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type fails here
      // with a ClassCastException instead of the missing-view error.
      ConstraintLayout giftCardView = (ConstraintLayout) rootView;

      id = R.id.introduce_entry_view;
      View introduceEntryView = rootView.findViewById(id);
      if (introduceEntryView == null) {
        break missingId;
      }

      return new ViewNewUserZoneGiftCardBinding((ConstraintLayout) rootView, bagIconImageView,
          bagTextView, codeLayout, cpyIcon, cta, giftCardView, introduceEntryView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
