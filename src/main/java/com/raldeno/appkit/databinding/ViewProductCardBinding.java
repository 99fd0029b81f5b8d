/*
 * Holds typed references to the views of the product card layout, for callers to read instead of
 * calling findViewById themselves. inflate attaches the layout's content to the caller's parent
 * and then binds against that parent, so rootView is the parent passed in, not a newly created
 * view. bind looks up fourteen required children by id in a fixed order. It returns a binding only
 * when every lookup succeeds, and otherwise throws an exception naming the first id it could not
 * find.
 */
package com.raldeno.appkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.R;
import com.raldeno.appkit.ui.views.TagLabel;
import com.google.android.flexbox.FlexboxLayout;

import java.util.Objects;

public final class ViewProductCardBinding implements ViewBinding {
  /**
   * The view under which the lookups ran; after inflate this is the caller's own parent, so
   * getRoot hands back a view the caller already holds.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FlexboxLayout flexboxPrices;

  @NonNull
  public final Guideline guidelineLabelEnd;

  @NonNull
  public final Guideline guidelineLabelStart;

  @NonNull
  public final ImageView ivActionIcon;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final Space spaceLabelBottom;

  @NonNull
  public final Space spaceLabelTop;

  @NonNull
  public final TagLabel tagProductCard;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvDisplayPrice;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvPromoLabel;

  @NonNull
  public final TextView tvStrikeThruPrice;

  /**
   * The constructor does no checks of its own; bind is the path that guarantees each argument was
   * actually found.
   */
  public ViewProductCardBinding(@NonNull View rootView, @NonNull FlexboxLayout flexboxPrices,
      @NonNull Guideline guidelineLabelEnd, @NonNull Guideline guidelineLabelStart,
      @NonNull ImageView ivActionIcon, @NonNull ImageView ivThumbnail,
      @NonNull Space spaceLabelBottom, @NonNull Space spaceLabelTop, @NonNull TagLabel tagProductCard,
      @NonNull TextView tvBrandName, @NonNull TextView tvDisplayPrice, @NonNull TextView tvNotice,
      @NonNull TextView tvProductName, @NonNull TextView tvPromoLabel,
      @NonNull TextView tvStrikeThruPrice) {
    this.rootView = rootView;
    this.flexboxPrices = flexboxPrices;
    this.guidelineLabelEnd = guidelineLabelEnd;
    this.guidelineLabelStart = guidelineLabelStart;
    this.ivActionIcon = ivActionIcon;
    this.ivThumbnail = ivThumbnail;
    this.spaceLabelBottom = spaceLabelBottom;
    this.spaceLabelTop = spaceLabelTop;
    this.tagProductCard = tagProductCard;
    this.tvBrandName = tvBrandName;
    this.tvDisplayPrice = tvDisplayPrice;
    this.tvNotice = tvNotice;
    this.tvProductName = tvProductName;
    this.tvPromoLabel = tvPromoLabel;
    this.tvStrikeThruPrice = tvStrikeThruPrice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductCardBinding bind(@NonNull View rootView) {
    // Keeps the id currently being looked up, so that after a break the error can name exactly the
    // id that failed.
    int id;
    // Any break leaves this labeled block and skips the return, landing on the throw below; the
    // only normal exit from the block is the return.
    missingId: {
      id = R.id.flexbox_prices;
      // Looks the id up among rootView's children; a null result means no view with this id exists
      // there.
      FlexboxLayout flexboxPrices = ViewBindings.findChildViewById(rootView, id);
      if (flexboxPrices == null) {
        break missingId;
      }

      id = R.id.guideline_label_end;
      Guideline guidelineLabelEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLabelEnd == null) {
        break missingId;
      }

      id = R.id.guideline_label_start;
      Guideline guidelineLabelStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLabelStart == null) {
        break missingId;
      }

      id = R.id.iv_action_icon;
      ImageView ivActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActionIcon == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.space_label_bottom;
      Space spaceLabelBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceLabelBottom == null) {
        break missingId;
      }

      id = R.id.space_label_top;
      Space spaceLabelTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceLabelTop == null) {
        break missingId;
      }

      id = R.id.tag_product_card;
      TagLabel tagProductCard = ViewBindings.findChildViewById(rootView, id);
      if (tagProductCard == null) {
        break missingId;
      }

      id = R.id.tv_brand_name;
      TextView tvBrandName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.tv_display_price;
      TextView tvDisplayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayPrice == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_promo_label;
      TextView tvPromoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoLabel == null) {
        break missingId;
      }

      id = R.id.tv_strike_thru_price;
      TextView tvStrikeThruPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStrikeThruPrice == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view, so the binding never holds a
      // missing reference.
      return new ViewProductCardBinding(rootView, flexboxPrices, guidelineLabelEnd,
          guidelineLabelStart, ivActionIcon, ivThumbnail, spaceLabelBottom, spaceLabelTop,
          tagProductCard, tvBrandName, tvDisplayPrice, tvNotice, tvProductName, tvPromoLabel,
          tvStrikeThruPrice);
    }
    // Converts the int id into its readable resource name. For example, if only tv_notice is
    // absent, every earlier check passed and the message names tv_notice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, this two-argument inflate attaches the inflated views to that parent
    // straight away.
    inflater.inflate(R.layout.view_product_card, parent);
    // Binds against the parent, so the lookups search everything under it. If the same parent is
    // inflated into twice, each id exists twice and the first match found is returned.
    return bind(parent);
  }
}
