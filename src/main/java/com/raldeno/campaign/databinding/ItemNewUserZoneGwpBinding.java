/*
 * Binds the item_new_user_zone_gwp views, a gift image plus gift content and title texts, inflated
 * straight into a given parent that then serves as root. inflate requires a non-null parent, adds
 * the layout's views to it and calls bind on that parent, which throws naming the first missing
 * id.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.campaign.R;

import java.util.Objects;

public final class ItemNewUserZoneGwpBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final TextView giftContentText;

  @NonNull
  public final TextView giftTitleText;

  public ItemNewUserZoneGwpBinding(@NonNull View rootView, @NonNull ImageView giftImage,
      @NonNull TextView giftContentText, @NonNull TextView giftTitleText) {
    this.rootView = rootView;
    this.giftImage = giftImage;
    this.giftContentText = giftContentText;
    this.giftTitleText = giftTitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewUserZoneGwpBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated views to parent, so the binding's root is parent, and any other
    // children it already holds stay alongside the gift views.
    inflater.inflate(R.layout.item_new_user_zone_gwp, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemNewUserZoneGwpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order is iv_gift, tv_gift_content, tv_gift_title, so a parent lacking all three
      // reports iv_gift.
      id = R.id.iv_gift;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.tv_gift_content;
      TextView giftContentText = ViewBindings.findChildViewById(rootView, id);
      if (giftContentText == null) {
        break missingId;
      }

      id = R.id.tv_gift_title;
      TextView giftTitleText = ViewBindings.findChildViewById(rootView, id);
      if (giftTitleText == null) {
        break missingId;
      }

      // rootView is stored uncast, so its type is not checked, and getRoot returns it as a plain
      // View.
      return new ItemNewUserZoneGwpBinding(rootView, giftImage, giftContentText, giftTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
