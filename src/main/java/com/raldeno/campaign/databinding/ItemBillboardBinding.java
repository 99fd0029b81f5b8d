/*
 * Binds one billboard item layout: a LinearLayout root with a gender icon and a gender label found
 * by id. inflate creates the tree from R.layout.item_billboard, and bind checks both views,
 * throwing with the first missing id if either is absent.
 */
package com.raldeno.campaign.databinding;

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

import com.raldeno.campaign.R;

public final class ItemBillboardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final TextView genderLabel;

  public ItemBillboardBinding(@NonNull LinearLayout rootView, @NonNull ImageView genderIcon,
      @NonNull TextView genderLabel) {
    this.rootView = rootView;
    this.genderIcon = genderIcon;
    this.genderLabel = genderLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the container supply layout params while the
    // caller decides when the item is added. attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_billboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // iv_billboard_gender is checked first, so it is the one named when both views are absent.
    missingId: {
      id = R.id.iv_billboard_gender;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.tv_billboard_gender;
      TextView genderLabel = ViewBindings.findChildViewById(rootView, id);
      if (genderLabel == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a LinearLayout passes both lookups and then
      // throws ClassCastException.
      return new ItemBillboardBinding((LinearLayout) rootView, genderIcon, genderLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
