/*
 * Collects typed references to the views of the fragment_home layout, so callers reach them
 * through fields instead of repeated ID lookups. Both inflate overloads build the view tree from
 * that layout and hand its root to bind. bind looks up every required child by ID in a fixed
 * order, then either passes all of them to the constructor or throws on the first one missing.
 * Once built, an instance only holds final references, and getRoot exposes the FrameLayout at the
 * top of the tree.
 */
package com.raldeno.homeslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.raldeno.appkit.ui.views.RefreshControl;
import com.raldeno.homeslice.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Each field is final and set once in the constructor, so an instance always reflects the one view
 * tree it was bound from; binding a new tree needs a new instance.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The top-level view of the layout; bind gets it by casting the view it receives, so the
   * layout's root element must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout clContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingBar;

  @NonNull
  public final ComposeView composeSearchBar;

  @NonNull
  public final ComposeView composeStarLogo;

  @NonNull
  public final FrameLayout flSearchBar;

  @NonNull
  public final FrameLayout flStarLogo;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final ImageView ivHeroBg;

  @NonNull
  public final ImageView ivSearchBar;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView ivTitleBar;

  @NonNull
  public final ImageView ivTitleLogo;

  @NonNull
  public final ImageView ivWishList;

  @NonNull
  public final LinearLayout llSwitch;

  @NonNull
  public final ComposeView loginNoticeBarView;

  @NonNull
  public final ComposeView popupView;

  @NonNull
  public final RefreshControl rlHomeList;

  @NonNull
  public final RecyclerView rvHomeList;

  @NonNull
  public final ComposeView skeletonView;

  @NonNull
  public final ComposeView starOverlay;

  @NonNull
  public final LottieAnimationView tipVisualSearch;

  @NonNull
  public final TextView tvSwitch;

  /**
   * Stores the references exactly as given, without checking them; the non-null guarantee comes
   * from bind, which calls this only after every lookup has succeeded.
   */
  public FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout clContainer, @NonNull CollapsingToolbarLayout collapsingBar,
      @NonNull ComposeView composeSearchBar, @NonNull ComposeView composeStarLogo,
      @NonNull FrameLayout flSearchBar, @NonNull FrameLayout flStarLogo,
      @NonNull FrameLayout flTitleBar, @NonNull ImageView ivHeroBg, @NonNull ImageView ivSearchBar,
      @NonNull ImageView ivSwitch, @NonNull ImageView ivTitleBar, @NonNull ImageView ivTitleLogo,
      @NonNull ImageView ivWishList, @NonNull LinearLayout llSwitch,
      @NonNull ComposeView loginNoticeBarView, @NonNull ComposeView popupView,
      @NonNull RefreshControl rlHomeList, @NonNull RecyclerView rvHomeList,
      @NonNull ComposeView skeletonView, @NonNull ComposeView starOverlay,
      @NonNull LottieAnimationView tipVisualSearch, @NonNull TextView tvSwitch) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clContainer = clContainer;
    this.collapsingBar = collapsingBar;
    this.composeSearchBar = composeSearchBar;
    this.composeStarLogo = composeStarLogo;
    this.flSearchBar = flSearchBar;
    this.flStarLogo = flStarLogo;
    this.flTitleBar = flTitleBar;
    this.ivHeroBg = ivHeroBg;
    this.ivSearchBar = ivSearchBar;
    this.ivSwitch = ivSwitch;
    this.ivTitleBar = ivTitleBar;
    this.ivTitleLogo = ivTitleLogo;
    this.ivWishList = ivWishList;
    this.llSwitch = llSwitch;
    this.loginNoticeBarView = loginNoticeBarView;
    this.popupView = popupView;
    this.rlHomeList = rlHomeList;
    this.rvHomeList = rvHomeList;
    this.skeletonView = skeletonView;
    this.starOverlay = starOverlay;
    this.tipVisualSearch = tipVisualSearch;
    this.tvSwitch = tvSwitch;
  }

  /**
   * Returns the same object bind received as rootView, typed as FrameLayout to narrow the
   * ViewBinding return type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false, so the root is neither
   * attached nor given layout params from a container.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // the parent, which is the view bind needs; a non-null parent still supplies the layout params
    // for that root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attaching is done here by hand instead of through inflate, so when attachToParent is true
    // the parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required IDs, not only one just inflated here, but
   * the view passed in must itself be a FrameLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is not found.
    int id;
    // The block can end only through the return at its bottom or a break, so the code after it
    // runs exactly when a lookup came back null, and id then holds that lookup's ID.
    missingId: {
      // id is set before each lookup so that a break leaves the failing ID in it; for example, if
      // app_bar is found but cl_container is not, id ends as R.id.cl_container and none of the
      // later lookups run.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cl_container;
      CoordinatorLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.collapsing_bar;
      CollapsingToolbarLayout collapsingBar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingBar == null) {
        break missingId;
      }

      id = R.id.compose_search_bar;
      ComposeView composeSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (composeSearchBar == null) {
        break missingId;
      }

      id = R.id.compose_star_logo;
      ComposeView composeStarLogo = ViewBindings.findChildViewById(rootView, id);
      if (composeStarLogo == null) {
        break missingId;
      }

      id = R.id.fl_search_bar;
      FrameLayout flSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (flSearchBar == null) {
        break missingId;
      }

      id = R.id.fl_star_logo;
      FrameLayout flStarLogo = ViewBindings.findChildViewById(rootView, id);
      if (flStarLogo == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      FrameLayout flTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_hero_bg;
      ImageView ivHeroBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeroBg == null) {
        break missingId;
      }

      id = R.id.iv_search_bar;
      ImageView ivSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBar == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.iv_title_bar;
      ImageView ivTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_title_logo;
      ImageView ivTitleLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleLogo == null) {
        break missingId;
      }

      id = R.id.iv_wish_list;
      ImageView ivWishList = ViewBindings.findChildViewById(rootView, id);
      if (ivWishList == null) {
        break missingId;
      }

      id = R.id.ll_switch;
      LinearLayout llSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llSwitch == null) {
        break missingId;
      }

      id = R.id.login_notice_bar_view;
      ComposeView loginNoticeBarView = ViewBindings.findChildViewById(rootView, id);
      if (loginNoticeBarView == null) {
        break missingId;
      }

      id = R.id.popup_view;
      ComposeView popupView = ViewBindings.findChildViewById(rootView, id);
      if (popupView == null) {
        break missingId;
      }

      id = R.id.rl_home_list;
      RefreshControl rlHomeList = ViewBindings.findChildViewById(rootView, id);
      if (rlHomeList == null) {
        break missingId;
      }

      id = R.id.rv_home_list;
      RecyclerView rvHomeList = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeList == null) {
        break missingId;
      }

      id = R.id.skeleton_view;
      ComposeView skeletonView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonView == null) {
        break missingId;
      }

      id = R.id.star_overlay;
      ComposeView starOverlay = ViewBindings.findChildViewById(rootView, id);
      if (starOverlay == null) {
        break missingId;
      }

      id = R.id.tip_visual_search;
      LottieAnimationView tipVisualSearch = ViewBindings.findChildViewById(rootView, id);
      if (tipVisualSearch == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is another view type; it is reached
      // only after every required view was found.
      return new FragmentHomeBinding((FrameLayout) rootView, appBar, clContainer, collapsingBar,
          composeSearchBar, composeStarLogo, flSearchBar, flStarLogo, flTitleBar, ivHeroBg,
          ivSearchBar, ivSwitch, ivTitleBar, ivTitleLogo, ivWishList, llSwitch, loginNoticeBarView,
          popupView, rlHomeList, rvHomeList, skeletonView, starOverlay, tipVisualSearch, tvSwitch);
    }
    // getResourceName turns the integer ID into its full package:type/entry name, so the message
    // names the missing view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Any single missing view makes the whole bind fail, so a partial binding with null fields is
    // never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
