/*
 * Binds layout_incentive_section, a ConstraintLayout root holding ten child views: two title
 * TextViews, two DrawableTextView descriptions, two plain Views, two Groups, a Barrier and a
 * Space. Inflation is detached with an optional manual attach, and every path ends in bind. bind
 * looks up the ten children in a fixed order and throws a NullPointerException naming the first id
 * it cannot find. Callers therefore receive either a complete binding or none.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.DrawableTextView;
import com.raldeno.productslice.R;

@SuppressWarnings("all")
public final class LayoutIncentiveSectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is a helper placed at the outer edge of the views it references; it
   * is bound here but draws nothing itself.
   */
  @NonNull
  public final Barrier barrierTitles;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so toggling it
   * changes those views together rather than each by hand.
   */
  @NonNull
  public final Group groupInstallment;

  @NonNull
  public final Group groupSizeSelect;

  /**
   * Bound as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View lineInstallment;

  @NonNull
  public final View lineSizeSelect;

  @NonNull
  public final Space space;

  @NonNull
  public final DrawableTextView tvInstallmentDescription;

  @NonNull
  public final TextView tvInstallmentTitle;

  @NonNull
  public final DrawableTextView tvSizeSelectDescription;

  @NonNull
  public final TextView tvSizeSelectTitle;

  /**
   * Stores the views as given, with no null checks; bind is the path that guarantees each one is
   * present.
   */
  public LayoutIncentiveSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierTitles, @NonNull Group groupInstallment,
      @NonNull Group groupSizeSelect, @NonNull View lineInstallment, @NonNull View lineSizeSelect,
      @NonNull Space space, @NonNull DrawableTextView tvInstallmentDescription,
      @NonNull TextView tvInstallmentTitle, @NonNull DrawableTextView tvSizeSelectDescription,
      @NonNull TextView tvSizeSelectTitle) {
    this.rootView = rootView;
    this.barrierTitles = barrierTitles;
    this.groupInstallment = groupInstallment;
    this.groupSizeSelect = groupSizeSelect;
    this.lineInstallment = lineInstallment;
    this.lineSizeSelect = lineSizeSelect;
    this.space = space;
    this.tvInstallmentDescription = tvInstallmentDescription;
    this.tvInstallmentTitle = tvInstallmentTitle;
    this.tvSizeSelectDescription = tvSizeSelectDescription;
    this.tvSizeSelectTitle = tvSizeSelectTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIncentiveSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIncentiveSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the inflater never adds the root itself; the branch
    // below does so only on request.
    View root = inflater.inflate(R.layout.layout_incentive_section, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIncentiveSectionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.barrier_titles;
      Barrier barrierTitles = ViewBindings.findChildViewById(rootView, id);
      if (barrierTitles == null) {
        break missingId;
      }

      id = R.id.group_installment;
      Group groupInstallment = ViewBindings.findChildViewById(rootView, id);
      if (groupInstallment == null) {
        break missingId;
      }

      id = R.id.group_size_select;
      Group groupSizeSelect = ViewBindings.findChildViewById(rootView, id);
      if (groupSizeSelect == null) {
        break missingId;
      }

      id = R.id.line_installment;
      View lineInstallment = ViewBindings.findChildViewById(rootView, id);
      if (lineInstallment == null) {
        break missingId;
      }

      id = R.id.line_size_select;
      View lineSizeSelect = ViewBindings.findChildViewById(rootView, id);
      if (lineSizeSelect == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_installment_description;
      DrawableTextView tvInstallmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallmentDescription == null) {
        break missingId;
      }

      id = R.id.tv_installment_title;
      TextView tvInstallmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallmentTitle == null) {
        break missingId;
      }

      id = R.id.tv_size_select_description;
      DrawableTextView tvSizeSelectDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeSelectDescription == null) {
        break missingId;
      }

      id = R.id.tv_size_select_title;
      TextView tvSizeSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeSelectTitle == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout and throws ClassCastException otherwise.
      return new LayoutIncentiveSectionBinding((ConstraintLayout) rootView, barrierTitles,
          groupInstallment, groupSizeSelect, lineInstallment, lineSizeSelect, space,
          tvInstallmentDescription, tvInstallmentTitle, tvSizeSelectDescription, tvSizeSelectTitle);
    }
    // Example: with the first five views present and space absent, id is R.id.space here and the
    // four text views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
