/*
 * Gives typed access to the seven required children of exo_player_control_view under a FrameLayout
 * root: the play and pause buttons, an ExoPlayer DefaultTimeBar, a control container, an
 * orientation toggle, a bottom bar and a cover view. The inflate overloads create the tree and
 * pass it to bind, which finds each child by id and builds the holder only when all seven are
 * present. The first missing id causes a NullPointerException that names that resource.
 */
package com.raldeno.pandakit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.pandakit.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

public final class ExoPlayerControlViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton pauseButton;

  @NonNull
  public final ImageButton playButton;

  /**
   * The lookup casts to the type of this field, so the layout element with this id must be a
   * DefaultTimeBar or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final DefaultTimeBar progressBar;

  @NonNull
  public final FrameLayout controlContainer;

  @NonNull
  public final ImageView orientationToggle;

  @NonNull
  public final LinearLayout bottomBarLayout;

  /**
   * Declared as a plain View, so any view class in the layout satisfies the lookup; only its id
   * matters.
   */
  @NonNull
  public final View slidingCoverView;

  public ExoPlayerControlViewBinding(@NonNull FrameLayout rootView, @NonNull ImageButton pauseButton,
      @NonNull ImageButton playButton, @NonNull DefaultTimeBar progressBar,
      @NonNull FrameLayout controlContainer, @NonNull ImageView orientationToggle,
      @NonNull LinearLayout bottomBarLayout, @NonNull View slidingCoverView) {
    this.rootView = rootView;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.progressBar = progressBar;
    this.controlContainer = controlContainer;
    this.orientationToggle = orientationToggle;
    this.bottomBarLayout = bottomBarLayout;
    this.slidingCoverView = slidingCoverView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is not attached here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false, and the branch below does the attaching, so the view is
    // added to parent only once.
    View root = inflater.inflate(R.layout.exo_player_control_view, parent, false);
    // With attachToParent true, parent must not be null because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerControlViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run in the fixed order pause, play, progress, container, toggle, bottom bar,
      // cover, so the first absent id in that order is the one reported.
      id = R.id.exo_pause;
      ImageButton pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.fl_control_container;
      FrameLayout controlContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlContainer == null) {
        break missingId;
      }

      id = R.id.iv_orientation_toggle;
      ImageView orientationToggle = ViewBindings.findChildViewById(rootView, id);
      if (orientationToggle == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLayout == null) {
        break missingId;
      }

      id = R.id.view_sliding_cover;
      View slidingCoverView = ViewBindings.findChildViewById(rootView, id);
      if (slidingCoverView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException instead of a missing-view error.
      return new ExoPlayerControlViewBinding((FrameLayout) rootView, pauseButton, playButton,
          progressBar, controlContainer, orientationToggle, bottomBarLayout, slidingCoverView);
    }
    // This is reached only by a break. For example, if only view_sliding_cover is absent, the six
    // earlier lookups succeed and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
