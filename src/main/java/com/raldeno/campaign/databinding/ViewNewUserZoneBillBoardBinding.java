/*
 * Wraps the new user zone billboard section: a title TextView and two nested billboard item
 * bindings. Each nested binding is built by passing a found container view to
 * ItemBillboardBinding.bind. The content is inflated into the caller's parent. bind searches that
 * parent in the order layout_billboard_1, layout_billboard_2, tv_billboard_title and throws for
 * the first id that is absent.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.campaign.R;

import java.util.Objects;

public final class ViewNewUserZoneBillBoardBinding implements ViewBinding {

  @NonNull public final View rootView;

  @NonNull public final ItemBillboardBinding billboard1;

  @NonNull public final ItemBillboardBinding billboard2;

  @NonNull public final TextView tvBillboardTitle;

  public ViewNewUserZoneBillBoardBinding(@NonNull View rootView,
      @NonNull ItemBillboardBinding billboard1, @NonNull ItemBillboardBinding billboard2,
      @NonNull TextView tvBillboardTitle) {
    this.rootView = rootView;
    this.billboard1 = billboard1;
    this.billboard2 = billboard2;
    this.tvBillboardTitle = tvBillboardTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewUserZoneBillBoardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null parent adds the inflated content to parent and
    // returns parent, so parent becomes this binding's root.
    inflater.inflate(R.layout.view_new_user_zone_bill_board, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNewUserZoneBillBoardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_billboard_1;
      View layoutBillboard1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBillboard1 == null) {
        break missingId;
      }
      // The nested binding is built before the next lookup, so ItemBillboardBinding.bind runs on
      // layoutBillboard1 even if a later id turns out to be missing.
      ItemBillboardBinding billboard1 = ItemBillboardBinding.bind(layoutBillboard1);

      id = R.id.layout_billboard_2;
      View layoutBillboard2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBillboard2 == null) {
        break missingId;
      }
      ItemBillboardBinding billboard2 = ItemBillboardBinding.bind(layoutBillboard2);

      id = R.id.tv_billboard_title;
      TextView tvBillboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBillboardTitle == null) {
        break missingId;
      }

      return new ViewNewUserZoneBillBoardBinding(rootView, billboard1, billboard2, tvBillboardTitle);
    }
    // id is the last one assigned. So a missing layout_billboard_2 is reported by that id even
    // though billboard1 was already bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
