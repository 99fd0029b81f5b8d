/*
 * Binds item_non_access_guide, a LinearLayout with a register button, a register image, and step
 * title and step info text views. inflate creates the tree detached, optionally adds the root to
 * the parent, then calls bind. bind fetches the four children by ID in turn and either returns the
 * binding or throws a NullPointerException naming the first absent one.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.accountslice.R;

public final class ItemNonAccessGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public final fields are fixed at construction and keep pointing at this tree for the binding's
   * lifetime.
   */
  @NonNull
  public final Button btnRegister;

  @NonNull
  public final ImageView ivRegister;

  @NonNull
  public final TextView tvStepInfo;

  @NonNull
  public final TextView tvStepTitle;

  private ItemNonAccessGuideBinding(@NonNull LinearLayout rootView, @NonNull Button btnRegister,
      @NonNull ImageView ivRegister, @NonNull TextView tvStepInfo, @NonNull TextView tvStepTitle) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.ivRegister = ivRegister;
    this.tvStepInfo = tvStepInfo;
    this.tvStepTitle = tvStepTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNonAccessGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNonAccessGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_non_access_guide, parent, false);
    // The view is added to parent only after inflation; a null parent with a true flag throws a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNonAccessGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are checked in the order btn_register, iv_register, tv_step_info, tv_step_title,
      // and the first miss stops the search.
      id = R.id.btn_register;
      Button btnRegister = (Button) rootView.findViewById(id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.iv_register;
      ImageView ivRegister = (ImageView) rootView.findViewById(id);
      if (ivRegister == null) {
        break missingId;
      }

      id = R.id.tv_step_info;
      TextView tvStepInfo = (TextView) rootView.findViewById(id);
      if (tvStepInfo == null) {
        break missingId;
      }

      id = R.id.tv_step_title;
      TextView tvStepTitle = (TextView) rootView.findViewById(id);
      if (tvStepTitle == null) {
        break missingId;
      }

      // This is the only successful exit, reached once all four lookups have returned non-null
      // views.
      return new ItemNonAccessGuideBinding((LinearLayout) rootView, btnRegister, ivRegister,
          tvStepInfo, tvStepTitle);
    }
    // id names whichever lookup broke out, for example tv_step_info when the button and image
    // exist but the info text does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
