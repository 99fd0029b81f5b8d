/*
 * Gives typed access to the views of the fragment_referral_dashboard layout. inflate expands the
 * layout and passes its root to bind. bind looks up 27 children by ID, checking each one and
 * stopping at the first that is absent, and uses the root itself for the clRoot field. It then
 * passes all 29 references to the constructor, which only stores them. A returned instance always
 * has every field filled. A missing view ends in a NullPointerException naming its ID, and a root
 * that is not a ConstraintLayout ends in a ClassCastException.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.accountslice.R;
import com.raldeno.appkit.ui.views.Button;

/**
 * The fields, the constructor parameters and bind's lookups all run in the same alphabetical
 * order, and the final constructor call relies on matching positions. Eighteen parameters share
 * the TextView type, so a swapped argument still compiles but puts the wrong view in a field. Add
 * any new view at the matching place in all three.
 */
public final class FragmentReferralDashboardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the appkit Button class, not android.widget.Button. The views under btn_rule and
   * btn_share must be that class for the lookups to assign.
   */
  @NonNull
  public final Button btnRule;

  @NonNull
  public final Button btnShare;

  /**
   * clContainer is found by ID like the other children. clRoot below is not a separate view.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * clRoot is the same object as rootView, taken from the root by a cast rather than by an ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * groupRewards is a ConstraintLayout Group helper, fetched by ID group_rewards like any other
   * child.
   */
  @NonNull
  public final Group groupRewards;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivReferral;

  @NonNull
  public final ImageView ivStepOne;

  @NonNull
  public final ImageView ivStepThree;

  @NonNull
  public final ImageView ivStepTwo;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvDescFee;

  @NonNull
  public final TextView tvDescOne;

  @NonNull
  public final TextView tvDescStepOne;

  @NonNull
  public final TextView tvDescStepThree;

  @NonNull
  public final TextView tvDescStepTwo;

  @NonNull
  public final TextView tvDescThree;

  @NonNull
  public final TextView tvRefereeFee;

  @NonNull
  public final TextView tvRefereeHeadline;

  @NonNull
  public final TextView tvReferrerFee;

  @NonNull
  public final TextView tvReferrerHeadline;

  @NonNull
  public final TextView tvSteps;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewRewards;

  /**
   * The view_line and view_step fields are typed as plain View, so any view class under those IDs
   * satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewStepOne;

  @NonNull
  public final View viewStepTwo;

  public FragmentReferralDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRule, @NonNull Button btnShare, @NonNull ConstraintLayout clContainer,
      @NonNull ConstraintLayout clRoot, @NonNull Group groupRewards,
      @NonNull ImageView ivArrowRight, @NonNull ImageView ivReferral,
      @NonNull ImageView ivStepOne, @NonNull ImageView ivStepThree,
      @NonNull ImageView ivStepTwo, @NonNull ScrollView scrollView, @NonNull Space space,
      @NonNull TextView tvDescFee, @NonNull TextView tvDescOne,
      @NonNull TextView tvDescStepOne, @NonNull TextView tvDescStepThree,
      @NonNull TextView tvDescStepTwo, @NonNull TextView tvDescThree,
      @NonNull TextView tvRefereeFee, @NonNull TextView tvRefereeHeadline,
      @NonNull TextView tvReferrerFee, @NonNull TextView tvReferrerHeadline,
      @NonNull TextView tvSteps, @NonNull TextView tvTitle, @NonNull TextView tvViewRewards,
      @NonNull View viewLine, @NonNull View viewStepOne, @NonNull View viewStepTwo) {
    this.rootView = rootView;
    this.btnRule = btnRule;
    this.btnShare = btnShare;
    this.clContainer = clContainer;
    this.clRoot = clRoot;
    this.groupRewards = groupRewards;
    this.ivArrowRight = ivArrowRight;
    this.ivReferral = ivReferral;
    this.ivStepOne = ivStepOne;
    this.ivStepThree = ivStepThree;
    this.ivStepTwo = ivStepTwo;
    this.scrollView = scrollView;
    this.space = space;
    this.tvDescFee = tvDescFee;
    this.tvDescOne = tvDescOne;
    this.tvDescStepOne = tvDescStepOne;
    this.tvDescStepThree = tvDescStepThree;
    this.tvDescStepTwo = tvDescStepTwo;
    this.tvDescThree = tvDescThree;
    this.tvRefereeFee = tvRefereeFee;
    this.tvRefereeHeadline = tvRefereeHeadline;
    this.tvReferrerFee = tvReferrerFee;
    this.tvReferrerHeadline = tvReferrerHeadline;
    this.tvSteps = tvSteps;
    this.tvTitle = tvTitle;
    this.tvViewRewards = tvViewRewards;
    this.viewLine = viewLine;
    this.viewStepOne = viewStepOne;
    this.viewStepTwo = viewStepTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here only shapes the root's layout params. Attaching is always turned off and
    // done by hand below, so bind sees the layout's own root either way.
    View root = inflater.inflate(R.layout.fragment_referral_dashboard, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralDashboardBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup result breaks out of this labelled block to the throw at the end. Since id is
    // set before each lookup, it still names the view that was not found.
    missingId: {
      id = R.id.btn_rule;
      Button btnRule = ViewBindings.findChildViewById(rootView, id);
      if (btnRule == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      // This cast falls between the cl_container and group_rewards lookups. A root of the wrong
      // type is therefore reported here, after btn_rule, btn_share and cl_container have been
      // checked but before any later ID.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.group_rewards;
      Group groupRewards = ViewBindings.findChildViewById(rootView, id);
      if (groupRewards == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_referral;
      ImageView ivReferral = ViewBindings.findChildViewById(rootView, id);
      if (ivReferral == null) {
        break missingId;
      }

      id = R.id.iv_step_one;
      ImageView ivStepOne = ViewBindings.findChildViewById(rootView, id);
      if (ivStepOne == null) {
        break missingId;
      }

      id = R.id.iv_step_three;
      ImageView ivStepThree = ViewBindings.findChildViewById(rootView, id);
      if (ivStepThree == null) {
        break missingId;
      }

      id = R.id.iv_step_two;
      ImageView ivStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivStepTwo == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space;
      // space must be an android.widget.Space under ID space; a different widget class would not
      // assign to this type.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_desc_fee;
      TextView tvDescFee = ViewBindings.findChildViewById(rootView, id);
      if (tvDescFee == null) {
        break missingId;
      }

      id = R.id.tv_desc_one;
      TextView tvDescOne = ViewBindings.findChildViewById(rootView, id);
      if (tvDescOne == null) {
        break missingId;
      }

      id = R.id.tv_desc_step_one;
      TextView tvDescStepOne = ViewBindings.findChildViewById(rootView, id);
      if (tvDescStepOne == null) {
        break missingId;
      }

      id = R.id.tv_desc_step_three;
      TextView tvDescStepThree = ViewBindings.findChildViewById(rootView, id);
      if (tvDescStepThree == null) {
        break missingId;
      }

      id = R.id.tv_desc_step_two;
      TextView tvDescStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvDescStepTwo == null) {
        break missingId;
      }

      id = R.id.tv_desc_three;
      TextView tvDescThree = ViewBindings.findChildViewById(rootView, id);
      if (tvDescThree == null) {
        break missingId;
      }

      id = R.id.tv_referee_fee;
      TextView tvRefereeFee = ViewBindings.findChildViewById(rootView, id);
      if (tvRefereeFee == null) {
        break missingId;
      }

      id = R.id.tv_referee_headline;
      TextView tvRefereeHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvRefereeHeadline == null) {
        break missingId;
      }

      id = R.id.tv_referrer_fee;
      TextView tvReferrerFee = ViewBindings.findChildViewById(rootView, id);
      if (tvReferrerFee == null) {
        break missingId;
      }

      id = R.id.tv_referrer_headline;
      TextView tvReferrerHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvReferrerHeadline == null) {
        break missingId;
      }

      id = R.id.tv_steps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_view_rewards;
      TextView tvViewRewards = ViewBindings.findChildViewById(rootView, id);
      if (tvViewRewards == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_step_one;
      View viewStepOne = ViewBindings.findChildViewById(rootView, id);
      if (viewStepOne == null) {
        break missingId;
      }

      id = R.id.view_step_two;
      View viewStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewStepTwo == null) {
        break missingId;
      }

      // The root is cast again and passed both as rootView and, through clRoot, as a second
      // reference to the same object.
      return new FragmentReferralDashboardBinding((ConstraintLayout) rootView, btnRule, btnShare,
          clContainer, clRoot, groupRewards, ivArrowRight, ivReferral, ivStepOne, ivStepThree,
          ivStepTwo, scrollView, space, tvDescFee, tvDescOne, tvDescStepOne, tvDescStepThree,
          tvDescStepTwo, tvDescThree, tvRefereeFee, tvRefereeHeadline, tvReferrerFee,
          tvReferrerHeadline, tvSteps, tvTitle, tvViewRewards, viewLine, viewStepOne, viewStepTwo);
    }
    // Only the first missing ID in lookup order is reported. If both tv_title and view_line are
    // absent, the message names tv_title, because the lookups stop there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
