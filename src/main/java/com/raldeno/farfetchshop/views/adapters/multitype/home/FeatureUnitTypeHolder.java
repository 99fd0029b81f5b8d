/*
 * Binds a feature unit row: title, optional subtitle, shop button and a custom feature image view
 * loaded through the Glide RequestManager. The placeholder-versus-content switch from the base
 * class runs first, and bindUnit then fills the views and may hide the whole row. The shop button
 * and the feature image both report a click to the same listener call, with the model and the
 * current adapter position.
 */
package com.raldeno.farfetchshop.views.adapters.multitype.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.ViewUtils;
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter;
import com.raldeno.farfetchshop.views.adapters.multitype.FFMultiTypeHolderWithPlaceholder;
import com.raldeno.farfetchshop.views.ff.FFFeatureUnitImageView;
import com.raldeno.home.domain.models.FFFeatureUnit;

import java.util.HashSet;

public class FeatureUnitTypeHolder extends FFMultiTypeHolderWithPlaceholder<FeatureUnitTypeHolder.VH, FFFeatureUnit> {

    /**
     * Handed to featureImageView.bind on every bind, so the image view loads through this request
     * manager.
     */
    private final RequestManager requestManager;
    private final OnHomeUnitClickListener listener;

    public FeatureUnitTypeHolder(RequestManager requestManager, OnHomeUnitClickListener listener) {
        this.requestManager = requestManager;
        this.listener = listener;
    }

    @Override public boolean isViewType(Object object) {
        return object instanceof FFFeatureUnit;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        return new VH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.typeholder_home_feature_unit, parent, false));
    }

    @Override
    public void onBindViewHolder(FFFeatureUnit model, VH holder) {
        // The base class sets placeholder and content visibility first. bindUnit runs after it and
        // can still override the visibility of the whole item view.
        super.onBindViewHolder(model, holder);
        bindUnit(model, holder);
    }

    class VH extends FFMultiTypeAdapter.VH {
        private final FFFeatureUnitImageView featureImageView;
        private final TextView titleView, subtitleView;
        private final Button shopButton;
        /**
         * Captured once from the freshly inflated layout, so it is always the layout's own text.
         * Restoring it undoes CTA text left by an earlier bind of a recycled holder.
         */
        private final CharSequence defaultShopText;

        VH(View view) {
            super(view);
            titleView = (TextView)view.findViewById(R.id.feature_unit_title_text_view);
            subtitleView = (TextView)view.findViewById(R.id.feature_unit_subtitle_text_view);
            shopButton = (Button)view.findViewById(R.id.feature_unit_shop_button);
            defaultShopText = shopButton.getText();
            featureImageView = (FFFeatureUnitImageView)view.findViewById(R.id.feature_unit_feature_image_view);

            LinearLayout contentView = (LinearLayout)view.findViewById(R.id.feature_unit_content_view);
            ImageView placeholderView = (ImageView)view.findViewById(R.id.ff_feature_unit_placeholder_image_view);
        }
    }

    private void bindUnit(FFFeatureUnit model, VH holder) {
        // While a placeholder shows, the item's visibility is not touched here. Otherwise, a unit
        // with a product image and a null product summary is hidden (GONE), and every other case
        // is shown.
        if (!model.showPlaceholder()) {
            if (model.hasProductImage()) {
                holder.itemView.setVisibility(model.getProductSummary() == null ? View.GONE : View.VISIBLE);
            }
            else
                holder.itemView.setVisibility(View.VISIBLE);
        }

        holder.titleView.setText(model.getTitle());
        // With null or empty CTA text, the button shows the layout's default text.
        if (!StringUtils.isNullOrEmpty(model.getCtaMainText())) {
            holder.shopButton.setText(model.getCtaMainText());
        } else {
            holder.shopButton.setText(holder.defaultShopText);
        }
        // Both listeners read the adapter position at click time, so a row that has moved reports
        // its new position.
        holder.shopButton.setOnClickListener(v -> listener.onUnitClick(model, holder.getAdapterPosition()));
        holder.featureImageView.setOnClickListener(v -> listener.onUnitClick(model, holder.getAdapterPosition()));
        ViewUtils.setVisibilityAndText(holder.subtitleView, model.getSubtitle());

        // The image view receives the whole model and binds last, after the text and click
        // handlers are set.
        holder.featureImageView.bind(requestManager, model);
    }

    @Override
    protected HashSet<Integer> getContentIds() {
        // A new one-element set is built on each bind, so the single content container is shown or
        // hidden as a whole.
        HashSet<Integer> set = new HashSet<>();
        set.add(R.id.feature_unit_content_view);
        return set;
    }

    @Override
    protected HashSet<Integer> getPlaceholderIds() {
        // Only the placeholder image view is switched, opposite to the content container.
        HashSet<Integer> set = new HashSet<>();
        set.add(R.id.ff_feature_unit_placeholder_image_view);
        return set;
    }
}
