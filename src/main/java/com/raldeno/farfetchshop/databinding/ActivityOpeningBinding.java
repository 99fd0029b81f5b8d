/*
 * Binds the activity_opening layout: a ConstraintLayout holding a SurfaceView for playing content,
 * a main image, a volume icon, ad and skip labels, and a link button with link text. inflate
 * builds the tree and always goes through bind. bind looks up nine children by ID in a fixed order
 * and throws NullPointerException naming the first one it cannot find. The found views are kept in
 * final fields, and the root is returned by getRoot.
 */
package com.raldeno.farfetchshop.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.Button;
import com.raldeno.appkit.ui.views.DrawableTextView;
import com.raldeno.farfetchshop.R;

public final class ActivityOpeningBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final Button btnToLink;

  @NonNull public final ImageView ivMainContent;

  @NonNull public final AppCompatImageView ivVolume;

  @NonNull public final SurfaceView playerMainContent;

  @NonNull public final Space spaceTop;

  @NonNull public final TextView tvAd;

  @NonNull public final TextView tvSkip;

  @NonNull public final DrawableTextView tvToLink;

  public ActivityOpeningBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnToLink,
      @NonNull ConstraintLayout container, @NonNull ImageView ivMainContent,
      @NonNull AppCompatImageView ivVolume, @NonNull SurfaceView playerMainContent,
      @NonNull Space spaceBottom, @NonNull Space spaceTop, @NonNull TextView tvAd,
      @NonNull TextView tvSkip, @NonNull DrawableTextView tvToLink) {
    this.rootView = rootView;
    this.btnToLink = btnToLink;
    this.ivMainContent = ivMainContent;
    this.ivVolume = ivVolume;
    this.playerMainContent = playerMainContent;
    this.spaceTop = spaceTop;
    this.tvAd = tvAd;
    this.tvSkip = tvSkip;
    this.tvToLink = tvToLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpeningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The separate addView step runs when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_opening, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpeningBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the ID being checked, so the error after the block names
    // exactly the view that failed. For example, with every view present except tv_skip, eight
    // checks pass and the message names R.id.tv_skip.
    int id;
    missingId: {
      id = R.id.btn_to_link;
      Button btnToLink = ViewBindings.findChildViewById(rootView, id);
      if (btnToLink == null) {
        break missingId;
      }

      // The root is cast here, between lookups. If btn_to_link is missing, the
      // NullPointerException comes first. Otherwise a root that is not a ConstraintLayout fails at
      // this cast with ClassCastException before any other view is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_main_content;
      ImageView ivMainContent = ViewBindings.findChildViewById(rootView, id);
      if (ivMainContent == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      AppCompatImageView ivVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivVolume == null) {
        break missingId;
      }

      // The SurfaceView must exist in the layout, like every other looked-up view. A layout
      // without it cannot be bound.
      id = R.id.player_main_content;
      SurfaceView playerMainContent = ViewBindings.findChildViewById(rootView, id);
      if (playerMainContent == null) {
        break missingId;
      }

      // space_bottom is required as well: if it is absent, bind throws even when every other view
      // is present.
      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tv_ad;
      TextView tvAd = ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_to_link;
      DrawableTextView tvToLink = ViewBindings.findChildViewById(rootView, id);
      if (tvToLink == null) {
        break missingId;
      }

      // The same cast root is passed as both the rootView and the container argument.
      return new ActivityOpeningBinding(container, btnToLink, container,
          ivMainContent, ivVolume, playerMainContent, spaceBottom, spaceTop, tvAd, tvSkip,
          tvToLink);
    }
    // Reached only through a break. getResourceName converts the failing numeric ID into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
