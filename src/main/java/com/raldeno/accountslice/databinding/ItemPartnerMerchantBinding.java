/*
 * Inflates or wraps the item_partner_merchant layout and exposes its merchant container, boutique
 * image, merchant name and location views under a FrameLayout root. Both inflate overloads hand
 * the new view to bind, which checks the four ids in a fixed order and builds the binding only
 * when all are found.
 */
package com.raldeno.accountslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldeno.accountslice.R;

/** Binds item_partner_merchant. */
public final class ItemPartnerMerchantBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout layoutMerchant;

  @NonNull
  public final ImageView ivBoutique;

  @NonNull
  public final TextView tvMerchantName;

  @NonNull
  public final TextView tvLocation;

  private ItemPartnerMerchantBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout layoutMerchant, @NonNull ImageView ivBoutique, @NonNull TextView tvMerchantName, @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.layoutMerchant = layoutMerchant;
    this.ivBoutique = ivBoutique;
    this.tvMerchantName = tvMerchantName;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartnerMerchantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartnerMerchantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root itself. With attachToParent true it is added to
    // parent afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.item_partner_merchant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartnerMerchantBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order and stop at the first absent view, so if both iv_boutique and
    // tv_location are missing, only iv_boutique is reported.
    missingId: {
      id = R.id.layout_merchant;
      ConstraintLayout layoutMerchant = ViewBindings.findChildViewById(rootView, id);
      if (layoutMerchant == null) {
        break missingId;
      }

      id = R.id.iv_boutique;
      ImageView ivBoutique = ViewBindings.findChildViewById(rootView, id);
      if (ivBoutique == null) {
        break missingId;
      }

      id = R.id.tv_merchant_name;
      TextView tvMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantName == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root is cast to the FrameLayout the
      // layout declares.
      return new ItemPartnerMerchantBinding((FrameLayout) rootView, layoutMerchant, ivBoutique, tvMerchantName, tvLocation);
    }
    // getResourceName turns the failing id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
