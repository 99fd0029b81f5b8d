/*
 * Holds typed references to the views of the loyalty-center layout, with a FrameLayout as the
 * root. The inflate overloads inflate R.layout.fragment_loyalty_center and pass the root to bind.
 * bind resolves ten children by ID in a fixed order and then builds the binding. If any child is
 * missing, bind throws instead of returning a partly filled binding.
 */
package com.raldeno.loyaltyslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.loyaltyslice.R;
import com.raldeno.pandakit.ui.view.SavedStateRecyclerView;

public final class FragmentLoyaltyCenterBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. Unlike the children, it is not found by ID. bind casts
   * the view it was given.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llSlidingPanel;

  @NonNull
  public final LinearLayout llSlidingPanelContainer;

  @NonNull
  public final SavedStateRecyclerView rvBottomSheet;

  @NonNull
  public final SavedStateRecyclerView rvContainer;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TextView tvAllTiers;

  @NonNull
  public final TextView tvStaticInfoTitle;

  /**
   * Assigns the references without validation. bind is the path that checks each one for null
   * first.
   */
  public FragmentLoyaltyCenterBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout container, @NonNull CoordinatorLayout coordinatorContainer,
      @NonNull ImageView ivBack, @NonNull LinearLayout llSlidingPanel,
      @NonNull LinearLayout llSlidingPanelContainer, @NonNull SavedStateRecyclerView rvBottomSheet,
      @NonNull SavedStateRecyclerView rvContainer, @NonNull FrameLayout titleBar,
      @NonNull TextView tvAllTiers, @NonNull TextView tvStaticInfoTitle) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.coordinatorContainer = coordinatorContainer;
    this.ivBack = ivBack;
    this.llSlidingPanel = llSlidingPanel;
    this.llSlidingPanelContainer = llSlidingPanelContainer;
    this.rvBottomSheet = rvBottomSheet;
    this.rvContainer = rvContainer;
    this.titleBar = titleBar;
    this.tvAllTiers = tvAllTiers;
    this.tvStaticInfoTitle = tvStaticInfoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentLoyaltyCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoyaltyCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false so that it returns the inflated root instead of the parent.
    // Attaching is then done by hand with addView. A true attachToParent with a null parent fails
    // at addView.
    @NonNull View root = inflater.inflate(R.layout.fragment_loyalty_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoyaltyCenterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the missing view. For example,
    // if tv_all_tiers is absent, the eight lookups before it succeed, id is R.id.tv_all_tiers, and
    // the exception names that ID.
    missingId: {
      id = R.id.container;
      // findChildViewById searches the root's descendants. A match of the wrong class throws
      // ClassCastException at this assignment rather than a missing-ID error.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.coordinator_container;
      CoordinatorLayout coordinatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_sliding_panel;
      LinearLayout llSlidingPanel = ViewBindings.findChildViewById(rootView, id);
      if (llSlidingPanel == null) {
        break missingId;
      }

      id = R.id.ll_sliding_panel_container;
      LinearLayout llSlidingPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSlidingPanelContainer == null) {
        break missingId;
      }

      id = R.id.rv_bottom_sheet;
      SavedStateRecyclerView rvBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (rvBottomSheet == null) {
        break missingId;
      }

      id = R.id.rv_container;
      SavedStateRecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_all_tiers;
      TextView tvAllTiers = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTiers == null) {
        break missingId;
      }

      id = R.id.tv_static_info_title;
      TextView tvStaticInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStaticInfoTitle == null) {
        break missingId;
      }

      // The root is cast only here. A root that is not a FrameLayout throws ClassCastException
      // after all ten lookups have passed.
      return new FragmentLoyaltyCenterBinding((FrameLayout) rootView, container,
          coordinatorContainer, ivBack, llSlidingPanel, llSlidingPanelContainer, rvBottomSheet,
          rvContainer, titleBar, tvAllTiers, tvStaticInfoTitle);
    }
    // Converts the ID to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
