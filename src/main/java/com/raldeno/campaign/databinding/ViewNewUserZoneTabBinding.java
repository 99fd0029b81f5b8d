/*
 * Wraps the new user zone tab layout: a TabLayout, a LinearLayout, a TextView and an ImageView,
 * found by id under the parent the layout is inflated into. inflate attaches the content to the
 * caller's parent and binds against it, so the parent is the root. bind throws for the first of
 * iv_arrow, ll_gender_selection, tab_layout, tv_gender_title that is not found.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.campaign.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public final class ViewNewUserZoneTabBinding implements ViewBinding {

  @NonNull public final View rootView;

  @NonNull public final ImageView ivArrow;

  @NonNull public final LinearLayout llGenderSelection;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final TextView tvGenderTitle;

  public ViewNewUserZoneTabBinding(@NonNull View rootView, @NonNull ImageView ivArrow,
      @NonNull LinearLayout llGenderSelection, @NonNull TabLayout tabLayout,
      @NonNull TextView tvGenderTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llGenderSelection = llGenderSelection;
    this.tabLayout = tabLayout;
    this.tvGenderTitle = tvGenderTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewUserZoneTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Attaches the content to parent and returns parent rather than a new root, which is why the
    // next line binds parent.
    inflater.inflate(R.layout.view_new_user_zone_tab, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNewUserZoneTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_gender_selection;
      LinearLayout llGenderSelection = ViewBindings.findChildViewById(rootView, id);
      if (llGenderSelection == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // TabLayout comes from the Material Components library. The assignment fails with
      // ClassCastException if the tab_layout id belongs to another view type.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_gender_title;
      TextView tvGenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderTitle == null) {
        break missingId;
      }

      return new ViewNewUserZoneTabBinding(rootView, ivArrow, llGenderSelection, tabLayout,
          tvGenderTitle);
    }
    // The message appends the full resource name of the failing id, so a missing tv_gender_title
    // appears by name instead of as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
