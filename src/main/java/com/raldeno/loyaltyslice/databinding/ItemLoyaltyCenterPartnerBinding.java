/*
 * Binds item_loyalty_center_partner: a LinearLayout with a partner image, a title and a
 * description. Both inflate overloads create the tree and route it through bind, which looks for
 * the three views in that order. The first one not found stops the search, and its id's resource
 * name goes into a NullPointerException. Only a holder with every field set is returned.
 */
package com.raldeno.loyaltyslice.databinding;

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
import com.raldeno.loyaltyslice.R;

/** Binds item_loyalty_center_partner. */
public final class ItemLoyaltyCenterPartnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPartner;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  /**
   * Private; callers go through bind or inflate, so every field has already been checked non-null.
   */
  private ItemLoyaltyCenterPartnerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPartner, @NonNull TextView tvTitle, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.ivPartner = ivPartner;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoyaltyCenterPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoyaltyCenterPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent gives layout params only, and the root is added
    // afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.item_loyalty_center_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoyaltyCenterPartnerBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that after a break it names the missing view, e.g. a
    // layout lacking tv_description reports that name even though iv_partner and tv_title were
    // found.
    int id;
    missingId: {
      id = R.id.iv_partner;
      ImageView ivPartner = ViewBindings.findChildViewById(rootView, id);
      if (ivPartner == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ItemLoyaltyCenterPartnerBinding((LinearLayout) rootView, ivPartner, tvTitle, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
