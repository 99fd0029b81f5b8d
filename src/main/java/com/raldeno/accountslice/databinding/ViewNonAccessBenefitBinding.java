/*
 * Binds view_non_access_benefit, a LinearLayout with a divider, a RecyclerView and a title text
 * view. Both inflate overloads go through bind. bind resolves the three children in order and
 * builds the binding, or throws a NullPointerException naming the first one missing. The
 * recyclerView field exposes the list itself; no code here sets its adapter or layout manager.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldeno.accountslice.R;

public final class ViewNonAccessBenefitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so the divider may be of any view class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBenefitTitle;

  private ViewNonAccessBenefitBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvBenefitTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.tvBenefitTitle = tvBenefitTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNonAccessBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNonAccessBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams during inflation; attaching is decided by the flag
    // below.
    View root = inflater.inflate(R.layout.view_non_access_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNonAccessBenefitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The divider is checked first, so its ID is reported whenever it is missing, whatever else
      // is absent.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The recycler_view ID is looked up only under this binding's root, so another layout using
      // the same ID does not interfere.
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_benefit_title;
      TextView tvBenefitTitle = (TextView) rootView.findViewById(id);
      if (tvBenefitTitle == null) {
        break missingId;
      }

      return new ViewNonAccessBenefitBinding((LinearLayout) rootView, divider, recyclerView,
          tvBenefitTitle);
    }
    // Converts the failing integer ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
