/*
 * Binds the views of the wish-list product layout to typed, non-null fields so callers avoid
 * repeated view lookups. Callers either call inflate with a parent, which attaches the layout's
 * children to that parent and binds the parent, or call bind on a view that already holds those
 * children. bind looks up every required child in a fixed order and throws on the first one it
 * cannot find. Fields are final and set once by the constructor, so a binding always refers to the
 * views found at bind time.
 */
package com.raldeno.wishlistslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.TagLabel;
import com.raldeno.wishlistslice.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.Objects;

public final class ViewWishListProductBinding implements ViewBinding {
    /**
     * The view passed to bind; after inflate this is the parent group itself, not a separate
     * inflated root.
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
    public final LinearLayout llPriceSize;

    @NonNull
    public final Space spaceLabelTop;

    @NonNull
    public final TagLabel tagProductCard;

    @NonNull
    public final TextView tvAddBag;

    @NonNull
    public final TextView tvBrandName;

    @NonNull
    public final TextView tvDisplayPrice;

    @NonNull
    public final TextView tvNotice;

    @NonNull
    public final TextView tvOriginalPrice;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvStatus;

    /**
     * Stores the given references without checking them; bind is the path that guarantees each one
     * was found under rootView.
     */
    public ViewWishListProductBinding(@NonNull View rootView, @NonNull FlexboxLayout flexboxPrices,
                                      @NonNull Guideline guidelineLabelEnd,
                                      @NonNull Guideline guidelineLabelStart,
                                      @NonNull ImageView ivActionIcon, @NonNull ImageView ivThumbnail,
                                      @NonNull LinearLayout llPriceSize, @NonNull Space spaceLabelTop,
                                      @NonNull TagLabel tagProductCard, @NonNull TextView tvAddBag,
                                      @NonNull TextView tvBrandName, @NonNull TextView tvDisplayPrice,
                                      @NonNull TextView tvNotice, @NonNull TextView tvOriginalPrice,
                                      @NonNull TextView tvSize, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.flexboxPrices = flexboxPrices;
        this.guidelineLabelEnd = guidelineLabelEnd;
        this.guidelineLabelStart = guidelineLabelStart;
        this.ivActionIcon = ivActionIcon;
        this.ivThumbnail = ivThumbnail;
        this.llPriceSize = llPriceSize;
        this.spaceLabelTop = spaceLabelTop;
        this.tagProductCard = tagProductCard;
        this.tvAddBag = tvAddBag;
        this.tvBrandName = tvBrandName;
        this.tvDisplayPrice = tvDisplayPrice;
        this.tvNotice = tvNotice;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvSize = tvSize;
        this.tvStatus = tvStatus;
    }

    /**
     * Returns the same view that was passed to bind, which after inflate is the caller's parent.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The two-argument inflate with a non-null parent attaches the layout to that parent, so the
     * parent, not a new child view, becomes the binding root.
     */
    @NonNull
    public static ViewWishListProductBinding inflate(@NonNull LayoutInflater inflater,
                                                     @NonNull ViewGroup parent) {
        // Rejects a null parent with a message naming the argument before any inflation starts,
        // because the layout can only be attached to a real group.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_wish_list_product, parent);
        // Binds the parent because the inflated children now live directly under it.
        return bind(parent);
    }

    @NonNull
    public static ViewWishListProductBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so the error path after it still knows which lookup
        // failed last.
        int id;
        // Each failed lookup breaks out of this block, skipping the return and reaching the throw;
        // lookups run in field order, so only the first missing view is reported and later ones
        // are never checked.
        missingId: {
            id = R.id.flexbox_prices;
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

            id = R.id.ll_price_size;
            LinearLayout llPriceSize = ViewBindings.findChildViewById(rootView, id);
            if (llPriceSize == null) {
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

            id = R.id.tv_add_bag;
            TextView tvAddBag = ViewBindings.findChildViewById(rootView, id);
            if (tvAddBag == null) {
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

            id = R.id.tv_original_price;
            TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginalPrice == null) {
                break missingId;
            }

            id = R.id.tv_size;
            TextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned non-null views, so every field of the
            // new binding is set.
            return new ViewWishListProductBinding(rootView, flexboxPrices, guidelineLabelEnd,
                    guidelineLabelStart, ivActionIcon, ivThumbnail, llPriceSize, spaceLabelTop,
                    tagProductCard, tvAddBag, tvBrandName, tvDisplayPrice, tvNotice,
                    tvOriginalPrice, tvSize, tvStatus);
        }
        // Turns the numeric ID of the failed lookup into its full resource name in
        // package:type/entry form; for example, a missing notice view yields a name ending in
        // id/tv_notice.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails loudly instead of returning a partial binding, so a layout lacking any required
        // view is caught when the binding is created rather than when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
