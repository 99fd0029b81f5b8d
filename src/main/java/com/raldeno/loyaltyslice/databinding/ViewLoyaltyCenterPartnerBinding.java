/*
 * Binds view_loyalty_center_partner: a LinearLayout root with a title TextView and a RecyclerView
 * of partners. inflate builds and optionally attaches the tree, then bind finds the title and the
 * list in that order. It throws a NullPointerException carrying the first missing id's resource
 * name.
 */
package com.raldeno.loyaltyslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.loyaltyslice.R;

/** Holds the views of view_loyalty_center_partner. */
public final class ViewLoyaltyCenterPartnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only the RecyclerView reference is held here.
   */
  @NonNull
  public final RecyclerView rvPartner;

  private ViewLoyaltyCenterPartnerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull RecyclerView rvPartner) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.rvPartner = rvPartner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoyaltyCenterPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoyaltyCenterPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent gives layout params only; the root is added afterwards
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_loyalty_center_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoyaltyCenterPartnerBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so a break reports tv_title if the title is missing and
    // rv_partner otherwise.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rv_partner;
      RecyclerView rvPartner = ViewBindings.findChildViewById(rootView, id);
      if (rvPartner == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ViewLoyaltyCenterPartnerBinding((LinearLayout) rootView, tvTitle, rvPartner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
