/*
 * Collects typed references to the views of the fragment_plp layout, including a nested binding
 * for one included section. Both inflate overloads build the tree from that layout and pass its
 * root to bind. bind looks up each required child by ID in a fixed order, wraps the view_opt_in
 * view in its own binding, and then calls the constructor. The first lookup that returns null ends
 * the process with an exception naming that ID, and getRoot exposes the
 * TouchSensorConstraintLayout at the top.
 */
package com.raldeno.listingslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.listingslice.R;
import com.raldeno.listingslice.plp.views.ProductListingTitleHeaderView;
import com.raldeno.listingslice.plp.views.TouchSensorConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentPlpBinding implements ViewBinding {
  /**
   * bind gets this by casting the view it receives, so the layout's root element must be a
   * TouchSensorConstraintLayout.
   */
  @NonNull
  public final TouchSensorConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final ComposeView composeHeaderBrand;

  @NonNull
  public final ComposeView composeMenu;

  @NonNull
  public final ComposeView composeRefinePopup;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ProductListingTitleHeaderView headerView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llSticker;

  @NonNull
  public final ComposeView plpNavToolbar;

  @NonNull
  public final ComposeView quickFilterBar;

  @NonNull
  public final ComposeView refineBar;

  @NonNull
  public final RecyclerView rvPlpContent;

  /**
   * Holds the binding built from the view_opt_in view, not the view itself.
   */
  @NonNull
  public final ViewNotificationOptInBinding viewOptIn;

  /**
   * Stores the references as given; only bind guarantees they are non-null, because it calls this
   * after every lookup succeeds.
   */
  public FragmentPlpBinding(@NonNull TouchSensorConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingLayout,
      @NonNull ComposeView composeHeaderBrand, @NonNull ComposeView composeMenu,
      @NonNull ComposeView composeRefinePopup, @NonNull ComposeView composeView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout flContainer,
      @NonNull ProductListingTitleHeaderView headerView, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llSticker, @NonNull ComposeView plpNavToolbar,
      @NonNull ComposeView quickFilterBar, @NonNull ComposeView refineBar,
      @NonNull RecyclerView rvPlpContent, @NonNull ViewNotificationOptInBinding viewOptIn) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingLayout = collapsingLayout;
    this.composeHeaderBrand = composeHeaderBrand;
    this.composeMenu = composeMenu;
    this.composeRefinePopup = composeRefinePopup;
    this.composeView = composeView;
    this.coordinatorLayout = coordinatorLayout;
    this.flContainer = flContainer;
    this.headerView = headerView;
    this.llContainer = llContainer;
    this.llSticker = llSticker;
    this.plpNavToolbar = plpNavToolbar;
    this.quickFilterBar = quickFilterBar;
    this.refineBar = refineBar;
    this.rvPlpContent = rvPlpContent;
    this.viewOptIn = viewOptIn;
  }

  @Override
  @NonNull
  public TouchSensorConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false, so the root is neither
   * attached nor given layout params from a container.
   */
  @NonNull
  public static FragmentPlpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's root, which is what bind needs, while
    // a non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_plp, parent, false);
    // Attaching happens by hand before binding, so attachToParent true needs a non-null parent,
    // and a later bind failure leaves the root already added to it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required IDs, but that view must itself be a
   * TouchSensorConstraintLayout for the final cast.
   */
  @NonNull
  public static FragmentPlpBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is not found.
    int id;
    // Reaching the code after this block means a break ran, with id holding the ID whose lookup
    // returned null; for example, if app_bar_layout and collapsing_layout are found but
    // compose_header_brand is not, id ends as R.id.compose_header_brand and no later lookup runs.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.compose_header_brand;
      ComposeView composeHeaderBrand = ViewBindings.findChildViewById(rootView, id);
      if (composeHeaderBrand == null) {
        break missingId;
      }

      id = R.id.compose_menu;
      ComposeView composeMenu = ViewBindings.findChildViewById(rootView, id);
      if (composeMenu == null) {
        break missingId;
      }

      id = R.id.compose_refine_popup;
      ComposeView composeRefinePopup = ViewBindings.findChildViewById(rootView, id);
      if (composeRefinePopup == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.header_view;
      ProductListingTitleHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_sticker;
      LinearLayout llSticker = ViewBindings.findChildViewById(rootView, id);
      if (llSticker == null) {
        break missingId;
      }

      id = R.id.plp_nav_toolbar;
      ComposeView plpNavToolbar = ViewBindings.findChildViewById(rootView, id);
      if (plpNavToolbar == null) {
        break missingId;
      }

      id = R.id.quick_filter_bar;
      ComposeView quickFilterBar = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterBar == null) {
        break missingId;
      }

      id = R.id.refine_bar;
      ComposeView refineBar = ViewBindings.findChildViewById(rootView, id);
      if (refineBar == null) {
        break missingId;
      }

      id = R.id.rv_plp_content;
      RecyclerView rvPlpContent = ViewBindings.findChildViewById(rootView, id);
      if (rvPlpContent == null) {
        break missingId;
      }

      id = R.id.view_opt_in;
      // Looked up as a plain View because it is handed on whole to the nested binding rather than
      // stored as a typed view.
      View viewOptIn = ViewBindings.findChildViewById(rootView, id);
      if (viewOptIn == null) {
        break missingId;
      }
      // The nested bind runs only after every other lookup has succeeded, and it receives the
      // included view as its root; its result, not the view, is what the constructor stores.
      ViewNotificationOptInBinding binding_viewOptIn = ViewNotificationOptInBinding.bind(viewOptIn);

      // The cast throws ClassCastException if the root is another view type.
      return new FragmentPlpBinding((TouchSensorConstraintLayout) rootView, appBarLayout,
          collapsingLayout, composeHeaderBrand, composeMenu, composeRefinePopup, composeView,
          coordinatorLayout, flContainer, headerView, llContainer, llSticker, plpNavToolbar,
          quickFilterBar, refineBar, rvPlpContent, binding_viewOptIn);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the
    // missing view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Any one missing view fails the whole bind, so no instance with null fields is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
