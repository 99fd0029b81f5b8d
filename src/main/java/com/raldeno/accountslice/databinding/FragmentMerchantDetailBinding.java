/*
 * Wraps the root and the five required child views of the fragment_merchant_detail layout in one
 * object with typed fields. Both inflate overloads build the view tree and hand its root to bind.
 * bind looks up each child by id in a fixed order and constructs the object only once all five are
 * found. The first id that yields no view stops the lookup, and bind throws a NullPointerException
 * naming that id, so a caller either gets a fully populated binding or none.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldeno.appkit.ui.views.NavToolbar;
import com.raldeno.accountslice.R;

/** Binds fragment_merchant_detail. */
public final class FragmentMerchantDetailBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, cast from the View given to bind; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavToolbar toolbarMerchantSetting;

  @NonNull
  public final ImageView ivMerchant;

  @NonNull
  public final TextView tvMerchantUnitName;

  @NonNull
  public final TextView tvMerchantLocation;

  @NonNull
  public final TextView tvMerchantDescription;

  private FragmentMerchantDetailBinding(@NonNull LinearLayout rootView, @NonNull NavToolbar toolbarMerchantSetting, @NonNull ImageView ivMerchant, @NonNull TextView tvMerchantUnitName, @NonNull TextView tvMerchantLocation, @NonNull TextView tvMerchantDescription) {
    this.rootView = rootView;
    this.toolbarMerchantSetting = toolbarMerchantSetting;
    this.ivMerchant = ivMerchant;
    this.tvMerchantUnitName = tvMerchantUnitName;
    this.tvMerchantLocation = tvMerchantLocation;
    this.tvMerchantDescription = tvMerchantDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMerchantDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is attached nowhere and gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMerchantDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params
    // without adding the view, so bind always receives the inflated root itself; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_merchant_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMerchantDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one exit: break leaves id holding the id that
    // failed, and the code after the block turns it into the error.
    missingId: {
      id = R.id.toolbar_merchant_setting;
      NavToolbar toolbarMerchantSetting = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMerchantSetting == null) {
        break missingId;
      }

      id = R.id.iv_merchant;
      ImageView ivMerchant = ViewBindings.findChildViewById(rootView, id);
      if (ivMerchant == null) {
        break missingId;
      }

      id = R.id.tv_merchant_unit_name;
      TextView tvMerchantUnitName = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantUnitName == null) {
        break missingId;
      }

      id = R.id.tv_merchant_location;
      TextView tvMerchantLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantLocation == null) {
        break missingId;
      }

      id = R.id.tv_merchant_description;
      TextView tvMerchantDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantDescription == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentMerchantDetailBinding((LinearLayout) rootView, toolbarMerchantSetting, ivMerchant, tvMerchantUnitName, tvMerchantLocation, tvMerchantDescription);
    }
    // getResourceName maps the numeric id back to its full resource name for the message, e.g. a
    // failed third lookup reports the name of tv_merchant_unit_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
