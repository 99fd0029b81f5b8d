/*
 * Holds the views of the model-info layout: a ConstraintLayout root, a ConstraintLayout Group that
 * is looked up by its own id under the root, one ImageView and four TextViews. Both inflate
 * overloads funnel into bind. bind searches the root for six ids in a fixed order and constructs
 * the binding only when all six are found. The first missing id stops the search and is reported
 * in a NullPointerException. Callers therefore get either a fully populated binding or an
 * exception, never a binding with absent fields.
 */
package com.raldeno.productslice.databinding;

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

import com.raldeno.productslice.R;

public final class LayoutModelInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupModelMeasurement;

  @NonNull
  public final ImageView ivModel;

  @NonNull
  public final TextView tvFittingInfo;

  @NonNull
  public final TextView tvModelInfoTitle;

  @NonNull
  public final TextView tvModelMeasurement;

  @NonNull
  public final TextView tvModelWearing;

  private LayoutModelInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupModelMeasurement, @NonNull ImageView ivModel,
      @NonNull TextView tvFittingInfo, @NonNull TextView tvModelInfoTitle,
      @NonNull TextView tvModelMeasurement, @NonNull TextView tvModelWearing) {
    this.rootView = rootView;
    this.groupModelMeasurement = groupModelMeasurement;
    this.ivModel = ivModel;
    this.tvFittingInfo = tvFittingInfo;
    this.tvModelInfoTitle = tvModelInfoTitle;
    this.tvModelMeasurement = tvModelMeasurement;
    this.tvModelWearing = tvModelWearing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that adding to parent stays a separate, optional step; that
    // step requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_model_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModelInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out and reports its id below.
    int id;
    missingId: {
      // The lookup order sets which id is reported. If both iv_model and tv_model_wearing are
      // absent, the message names iv_model, because the search breaks before reaching
      // tv_model_wearing.
      id = R.id.group_model_measurement;
      Group groupModelMeasurement = rootView.findViewById(id);
      if (groupModelMeasurement == null) {
        break missingId;
      }

      id = R.id.iv_model;
      ImageView ivModel = rootView.findViewById(id);
      if (ivModel == null) {
        break missingId;
      }

      id = R.id.tv_fitting_info;
      TextView tvFittingInfo = rootView.findViewById(id);
      if (tvFittingInfo == null) {
        break missingId;
      }

      id = R.id.tv_model_info_title;
      TextView tvModelInfoTitle = rootView.findViewById(id);
      if (tvModelInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_model_measurement;
      TextView tvModelMeasurement = rootView.findViewById(id);
      if (tvModelMeasurement == null) {
        break missingId;
      }

      id = R.id.tv_model_wearing;
      TextView tvModelWearing = rootView.findViewById(id);
      if (tvModelWearing == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutModelInfoBinding((ConstraintLayout) rootView, groupModelMeasurement,
          ivModel, tvFittingInfo, tvModelInfoTitle, tvModelMeasurement, tvModelWearing);
    }
    // The resource name makes the failure readable, for example naming tv_fitting_info instead of
    // its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
