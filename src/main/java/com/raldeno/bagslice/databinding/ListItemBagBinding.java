/*
 * View binding for list_item_bag, the layout each bag product row inflates. It holds twenty-five
 * child views: one check box, three ComposeViews, four image views, sixteen text views and one
 * plain View. inflate inflates the layout and hands it to bind, which finds each id in turn and
 * builds the binding only if all are present; otherwise it throws with the first absent id.
 * BagAdapter's product provider inflates it with the list as parent but unattached, leaving
 * RecyclerView to add the row.
 */
package com.raldeno.bagslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.bagslice.R;

/** Holds the views of list_item_bag. */
public final class ListItemBagBinding implements ViewBinding {
  /**
   * The row's root view, returned by getRoot with the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  /**
   * These ComposeView fields host Compose content inside a View-based row, and each draws nothing
   * until setContent is called on it.
   */
  @NonNull
  public final ComposeView cpvActionBtn;

  @NonNull
  public final ComposeView cpvLabel;

  @NonNull
  public final ComposeView cpvPromo;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvCtaSize;

  @NonNull
  public final TextView tvDiscountedPrice;

  @NonNull
  public final TextView tvDiscountedPriceTitle;

  @NonNull
  public final TextView tvDropDown;

  @NonNull
  public final TextView tvItemStrikeThruPrice;

  @NonNull
  public final TextView tvNonReturnable;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductId;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvTagOneLeft;

  @NonNull
  public final TextView tvQuantity;

  /**
   * Looked up as a TextView, so the view under btn_size may be any TextView subclass, a Button
   * included.
   */
  @NonNull
  public final TextView btnSize;

  @NonNull
  public final TextView viewLabels;

  /**
   * tagOneLeft and tvTagOneLeft are two separate views, found under tag_one_left and
   * tv_tag_one_left.
   */
  @NonNull
  public final TextView tagOneLeft;

  /**
   * Typed as a plain View, so whatever view sits under space_no_tags_fallback is accepted with no
   * type check beyond its presence.
   */
  @NonNull
  public final View spaceNoTagsFallback;

  @NonNull
  public final TextView tvItemDisplayPrice;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivReduce;

  /**
   * Private: only bind calls it, after all twenty-five views have been found, so every field is
   * non-null for the binding's lifetime.
   */
  private ListItemBagBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox, @NonNull ComposeView cpvActionBtn, @NonNull ComposeView cpvLabel, @NonNull ComposeView cpvPromo, @NonNull ImageView ivProduct, @NonNull ImageView ivRemove, @NonNull TextView tvBrandName, @NonNull TextView tvCtaSize, @NonNull TextView tvDiscountedPrice, @NonNull TextView tvDiscountedPriceTitle, @NonNull TextView tvDropDown, @NonNull TextView tvItemStrikeThruPrice, @NonNull TextView tvNonReturnable, @NonNull TextView tvPrice, @NonNull TextView tvProductId, @NonNull TextView tvProductName, @NonNull TextView tvTagOneLeft, @NonNull TextView tvQuantity, @NonNull TextView btnSize, @NonNull TextView viewLabels, @NonNull TextView tagOneLeft, @NonNull View spaceNoTagsFallback, @NonNull TextView tvItemDisplayPrice, @NonNull ImageView ivAdd, @NonNull ImageView ivReduce) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.cpvActionBtn = cpvActionBtn;
    this.cpvLabel = cpvLabel;
    this.cpvPromo = cpvPromo;
    this.ivProduct = ivProduct;
    this.ivRemove = ivRemove;
    this.tvBrandName = tvBrandName;
    this.tvCtaSize = tvCtaSize;
    this.tvDiscountedPrice = tvDiscountedPrice;
    this.tvDiscountedPriceTitle = tvDiscountedPriceTitle;
    this.tvDropDown = tvDropDown;
    this.tvItemStrikeThruPrice = tvItemStrikeThruPrice;
    this.tvNonReturnable = tvNonReturnable;
    this.tvPrice = tvPrice;
    this.tvProductId = tvProductId;
    this.tvProductName = tvProductName;
    this.tvTagOneLeft = tvTagOneLeft;
    this.tvQuantity = tvQuantity;
    this.btnSize = btnSize;
    this.viewLabels = viewLabels;
    this.tagOneLeft = tagOneLeft;
    this.spaceNoTagsFallback = spaceNoTagsFallback;
    this.tvItemDisplayPrice = tvItemDisplayPrice;
    this.ivAdd = ivAdd;
    this.ivReduce = ivReduce;
  }

  /**
   * Overrides ViewBinding.getRoot with a covariant return type, so Kotlin callers can use
   * binding.root as a ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's XML layout params are dropped; BagAdapter uses the
   * three-argument form, with the list as parent, instead.
   */
  @NonNull
  public static ListItemBagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the call returns the row root rather than the
    // parent. Attaching, when requested, follows with addView.
    View root = inflater.inflate(R.layout.list_item_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBagBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first one that returns null breaks out with id still set to
    // that view's id; for example, if iv_add and iv_reduce are both absent, the message names only
    // iv_add.
    missingId: {
      id = R.id.checkbox;
      // findChildViewById searches the children of rootView, not rootView itself. A view found
      // under an id but of a different type than declared here fails the implicit cast with
      // ClassCastException.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.cpv_action_btn;
      ComposeView cpvActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (cpvActionBtn == null) {
        break missingId;
      }

      id = R.id.cpv_label;
      ComposeView cpvLabel = ViewBindings.findChildViewById(rootView, id);
      if (cpvLabel == null) {
        break missingId;
      }

      id = R.id.cpv_promo;
      ComposeView cpvPromo = ViewBindings.findChildViewById(rootView, id);
      if (cpvPromo == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.tv_brand_name;
      TextView tvBrandName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.tv_cta_size;
      TextView tvCtaSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCtaSize == null) {
        break missingId;
      }

      id = R.id.tv_discounted_price;
      TextView tvDiscountedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountedPrice == null) {
        break missingId;
      }

      id = R.id.tv_discounted_price_title;
      TextView tvDiscountedPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountedPriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_drop_down;
      TextView tvDropDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDropDown == null) {
        break missingId;
      }

      id = R.id.tv_item_strike_thru_price;
      TextView tvItemStrikeThruPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemStrikeThruPrice == null) {
        break missingId;
      }

      id = R.id.tv_non_returnable;
      TextView tvNonReturnable = ViewBindings.findChildViewById(rootView, id);
      if (tvNonReturnable == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_id;
      TextView tvProductId = ViewBindings.findChildViewById(rootView, id);
      if (tvProductId == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_tag_one_left;
      TextView tvTagOneLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTagOneLeft == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.btn_size;
      TextView btnSize = ViewBindings.findChildViewById(rootView, id);
      if (btnSize == null) {
        break missingId;
      }

      id = R.id.view_labels;
      TextView viewLabels = ViewBindings.findChildViewById(rootView, id);
      if (viewLabels == null) {
        break missingId;
      }

      id = R.id.tag_one_left;
      TextView tagOneLeft = ViewBindings.findChildViewById(rootView, id);
      if (tagOneLeft == null) {
        break missingId;
      }

      id = R.id.space_no_tags_fallback;
      View spaceNoTagsFallback = ViewBindings.findChildViewById(rootView, id);
      if (spaceNoTagsFallback == null) {
        break missingId;
      }

      id = R.id.tv_item_display_price;
      TextView tvItemDisplayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDisplayPrice == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means none of the twenty-five ids was absent.
      id = R.id.iv_reduce;
      ImageView ivReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivReduce == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, which throws ClassCastException if the layout's root
      // is some other type.
      return new ListItemBagBinding((ConstraintLayout) rootView, checkbox, cpvActionBtn, cpvLabel, cpvPromo, ivProduct, ivRemove, tvBrandName, tvCtaSize, tvDiscountedPrice, tvDiscountedPriceTitle, tvDropDown, tvItemStrikeThruPrice, tvNonReturnable, tvPrice, tvProductId, tvProductName, tvTagOneLeft, tvQuantity, btnSize, viewLabels, tagOneLeft, spaceNoTagsFallback, tvItemDisplayPrice, ivAdd, ivReduce);
    }
    // The numeric id is turned into its resource name, of the form package:id/entry, so the
    // message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
