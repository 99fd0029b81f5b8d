/*
 * Gives typed access to the views of the fragment_referral_rewards_page layout. The child under
 * ll_referral_rewards_empty is wrapped in its own LayoutReferralRewardsEmptyBinding rather than
 * kept as a plain view. bind first casts the root for clRoot, then looks up four children in turn.
 * It binds the nested layout as soon as its view is found, and finally passes everything to the
 * constructor. A missing child ends in a NullPointerException naming its ID.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.accountslice.R;
import com.raldeno.appkit.ui.views.DrawableTextView;

public final class FragmentReferralRewardsPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final Group groupContent;

  /**
   * This field holds the nested layout's binding, not a view. Reach the empty-state views through
   * this object, and its root through getRoot.
   */
  @NonNull
  public final LayoutReferralRewardsEmptyBinding llReferralRewardsEmpty;

  @NonNull
  public final RecyclerView rvReferralRewardsPromoCodes;

  @NonNull
  public final DrawableTextView tvReferralDashboard;

  public FragmentReferralRewardsPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull Group groupContent,
      @NonNull LayoutReferralRewardsEmptyBinding llReferralRewardsEmpty,
      @NonNull RecyclerView rvReferralRewardsPromoCodes,
      @NonNull DrawableTextView tvReferralDashboard) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.groupContent = groupContent;
    this.llReferralRewardsEmpty = llReferralRewardsEmpty;
    this.rvReferralRewardsPromoCodes = rvReferralRewardsPromoCodes;
    this.tvReferralDashboard = tvReferralDashboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralRewardsPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralRewardsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_referral_rewards_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralRewardsPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any id is assigned. A root that is not a ConstraintLayout therefore
      // fails with ClassCastException rather than through the missing-ID path, and the throw below
      // is only reached after an assignment.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.group_content;
      Group groupContent = ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }

      id = R.id.ll_referral_rewards_empty;
      // The lookup type is plain View because the child is wrapped in the nested binding just
      // below.
      View llReferralRewardsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llReferralRewardsEmpty == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups run. If
      // rv_referral_rewards_promo_codes or tv_referral_dashboard is missing, this object is
      // discarded along with the rest.
      LayoutReferralRewardsEmptyBinding binding_llReferralRewardsEmpty = LayoutReferralRewardsEmptyBinding.bind(llReferralRewardsEmpty);

      id = R.id.rv_referral_rewards_promo_codes;
      RecyclerView rvReferralRewardsPromoCodes = ViewBindings.findChildViewById(rootView, id);
      if (rvReferralRewardsPromoCodes == null) {
        break missingId;
      }

      id = R.id.tv_referral_dashboard;
      // DrawableTextView is an appkit view class, so the view under tv_referral_dashboard must be
      // that type.
      DrawableTextView tvReferralDashboard = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralDashboard == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as clRoot, so both fields refer to the same
      // object.
      return new FragmentReferralRewardsPageBinding((ConstraintLayout) rootView, clRoot,
          groupContent, binding_llReferralRewardsEmpty, rvReferralRewardsPromoCodes,
          tvReferralDashboard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
