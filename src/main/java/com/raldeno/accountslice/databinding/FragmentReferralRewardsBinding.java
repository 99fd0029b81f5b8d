/*
 * Gives typed access to the views of the fragment_referral_rewards layout: an error container, a
 * Material TabLayout and a ViewPager2 under a LinearLayout root. inflate expands the layout and
 * passes its root to bind. bind looks up the three children by ID and casts the root before
 * calling the constructor, which only stores the references. Any absent child makes bind throw a
 * NullPointerException naming that ID.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.raldeno.accountslice.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentReferralRewardsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flErrorContainer;

  /**
   * TabLayout comes from the Material components library, so the view under tl_type must be that
   * class.
   */
  @NonNull
  public final TabLayout tlType;

  @NonNull
  public final ViewPager2 vpReferralRewards;

  public FragmentReferralRewardsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flErrorContainer, @NonNull TabLayout tlType,
      @NonNull ViewPager2 vpReferralRewards) {
    this.rootView = rootView;
    this.flErrorContainer = flErrorContainer;
    this.tlType = tlType;
    this.vpReferralRewards = vpReferralRewards;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root matching layout params, while attaching stays manual in the
    // check below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_referral_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralRewardsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order fl_error_container, tl_type, vp_referral_rewards. The first
    // null result breaks to the throw below with id still holding its ID.
    missingId: {
      id = R.id.fl_error_container;
      FrameLayout flErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (flErrorContainer == null) {
        break missingId;
      }

      id = R.id.tl_type;
      TabLayout tlType = ViewBindings.findChildViewById(rootView, id);
      if (tlType == null) {
        break missingId;
      }

      id = R.id.vp_referral_rewards;
      ViewPager2 vpReferralRewards = ViewBindings.findChildViewById(rootView, id);
      if (vpReferralRewards == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentReferralRewardsBinding((LinearLayout) rootView, flErrorContainer, tlType,
          vpReferralRewards);
    }
    // getResourceName gives the package:type/entry form, so a missing pager yields a message
    // ending in id/vp_referral_rewards.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
