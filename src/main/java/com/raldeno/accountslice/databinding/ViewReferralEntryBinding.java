/*
 * Holds typed references to the referral entry view: an image, a title, a promotion text and a
 * divider line. inflate loads the layout and delegates to bind. bind finds the four children by id
 * and constructs the binding; otherwise it throws a NullPointerException that names the first
 * missing id. getRoot returns the root ConstraintLayout so callers can add or show that view after
 * binding.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.accountslice.R;

public final class ViewReferralEntryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up under dv_divide_line rather than the divider id the other bindings here use, so this
   * layout needs that exact id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView promotionText;

  @NonNull
  public final TextView titleText;

  public ViewReferralEntryBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView image, @NonNull TextView promotionText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.image = image;
    this.promotionText = promotionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReferralEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReferralEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; it is attached only by the addView call below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_referral_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReferralEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is dv_divide_line, iv_referral_image, tv_referral_promotion, then
    // tv_referral_title. If only the title is missing, the three earlier lookups succeed and id
    // ends as tv_referral_title.
    missingId: {
      id = R.id.dv_divide_line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_referral_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_referral_promotion;
      TextView promotionText = ViewBindings.findChildViewById(rootView, id);
      if (promotionText == null) {
        break missingId;
      }

      id = R.id.tv_referral_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast only here, so a root of another type fails with ClassCastException after
      // the lookups.
      return new ViewReferralEntryBinding((ConstraintLayout) rootView, divider, image, promotionText,
          titleText);
    }
    // id still holds the value assigned just before the failed lookup, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
