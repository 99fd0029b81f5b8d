/*
 * Binds item_non_access_benefit, a ConstraintLayout with a vertical guideline, two images, a
 * spacer, two text views and a plain View. inflate creates the tree without attaching it and calls
 * bind. bind makes seven lookups in field order and either returns a binding holding all seven or
 * throws a NullPointerException naming the first ID not found. Because every lookup must succeed,
 * the guideline and spacer are required even though they carry no content.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.raldeno.accountslice.R;

public final class ItemNonAccessBenefitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final ImageView ivBenefit;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvBenefit;

  @NonNull
  public final TextView tvTag;

  /**
   * Typed as a plain View, so any view class carrying this ID is accepted.
   */
  @NonNull
  public final View viewTriangle;

  private ItemNonAccessBenefitBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineVertical, @NonNull ImageView ivBenefit,
      @NonNull ImageView ivDefault, @NonNull Space space, @NonNull TextView tvBenefit,
      @NonNull TextView tvTag, @NonNull View viewTriangle) {
    this.rootView = rootView;
    this.guidelineVertical = guidelineVertical;
    this.ivBenefit = ivBenefit;
    this.ivDefault = ivDefault;
    this.space = space;
    this.tvBenefit = tvBenefit;
    this.tvTag = tvTag;
    this.viewTriangle = viewTriangle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNonAccessBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNonAccessBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; attaching is left to the check below.
    View root = inflater.inflate(R.layout.item_non_access_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNonAccessBenefitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which ID appears in the error: with space and tv_tag both absent,
      // the message names space.
      id = R.id.guideline_vertical;
      // Each cast throws ClassCastException if a view with the ID has another type, so a type
      // mismatch surfaces as ClassCastException, not as the missing-view message.
      Guideline guidelineVertical = (Guideline) rootView.findViewById(id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.iv_benefit;
      ImageView ivBenefit = (ImageView) rootView.findViewById(id);
      if (ivBenefit == null) {
        break missingId;
      }

      id = R.id.iv_default;
      ImageView ivDefault = (ImageView) rootView.findViewById(id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_benefit;
      TextView tvBenefit = (TextView) rootView.findViewById(id);
      if (tvBenefit == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = (TextView) rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.view_triangle;
      // This lookup has no cast, so only absence can fail it.
      View viewTriangle = rootView.findViewById(id);
      if (viewTriangle == null) {
        break missingId;
      }

      return new ItemNonAccessBenefitBinding((ConstraintLayout) rootView, guidelineVertical,
          ivBenefit, ivDefault, space, tvBenefit, tvTag, viewTriangle);
    }
    // id holds the value from the last assignment before the break, which is the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
