/*
 * View binding for the bag screen's fragment_bag layout. inflate or bind looks up each required
 * child once, and the result exposes them as non-null fields. bind is the only way to get an
 * instance. A missing id stops it with an exception naming that id, and the nested summary layout
 * gets its own LayoutBagSummaryBinding.
 */
package com.raldeno.bagslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.RefreshControl;
import com.raldeno.bagslice.R;
import com.raldeno.bagslice.databinding.LayoutBagSummaryBinding;

/** Holds the views of fragment_bag. */
public final class FragmentBagBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows ViewBinding's return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvBag;

  @NonNull
  public final LayoutBagSummaryBinding summary;

  @NonNull
  public final RefreshControl refreshControl;

  @NonNull
  public final ComposeView promoTipComposeView;

  @NonNull
  public final ComposeView emptyComposeView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so this one shows
   * or hides the bag content views together.
   */
  @NonNull
  public final Group groupBagContent;

  @NonNull
  public final Space bottomSpace;

  private FragmentBagBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvBag, @NonNull LayoutBagSummaryBinding summary, @NonNull RefreshControl refreshControl, @NonNull ComposeView promoTipComposeView, @NonNull ComposeView emptyComposeView, @NonNull Group groupBagContent, @NonNull Space bottomSpace) {
    this.rootView = rootView;
    this.rvBag = rvBag;
    this.summary = summary;
    this.refreshControl = refreshControl;
    this.promoTipComposeView = promoTipComposeView;
    this.emptyComposeView = emptyComposeView;
    this.groupBagContent = groupBagContent;
    this.bottomSpace = bottomSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which is what bind needs. Attaching, if requested, is done afterwards with addView.
    View root = inflater.inflate(R.layout.fragment_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBagBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of the labelled block leaves id
    // holding the first absent view in this order. For example, with rv_bag absent the message
    // names rv_bag and nothing after it is looked up.
    missingId: {
      id = R.id.rv_bag;
      RecyclerView rvBag = ViewBindings.findChildViewById(rootView, id);
      if (rvBag == null) {
        break missingId;
      }

      id = R.id.summary;
      View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      // The summary is bound here, before the remaining lookups, so a view absent inside it throws
      // from LayoutBagSummaryBinding.bind with that inner id instead.
      LayoutBagSummaryBinding binding_summary = LayoutBagSummaryBinding.bind(summary);

      id = R.id.refresh_control;
      RefreshControl refreshControl = ViewBindings.findChildViewById(rootView, id);
      if (refreshControl == null) {
        break missingId;
      }

      id = R.id.promo_tip_compose_view;
      ComposeView promoTipComposeView = ViewBindings.findChildViewById(rootView, id);
      if (promoTipComposeView == null) {
        break missingId;
      }

      id = R.id.empty_compose_view;
      ComposeView emptyComposeView = ViewBindings.findChildViewById(rootView, id);
      if (emptyComposeView == null) {
        break missingId;
      }

      id = R.id.group_bag_content;
      Group groupBagContent = ViewBindings.findChildViewById(rootView, id);
      if (groupBagContent == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentBagBinding((ConstraintLayout) rootView, rvBag, binding_summary, refreshControl, promoTipComposeView, emptyComposeView, groupBagContent, bottomSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
