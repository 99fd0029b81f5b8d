/*
 * Wraps the inflated shipping-info layout: a root ConstraintLayout plus ten child views, namely
 * three TextViews, five DrawableTextViews, a Barrier and a Space. Both inflate overloads funnel
 * into bind, and bind looks each child up by id in a fixed order. It constructs the holder only
 * once every lookup succeeds. The first missing child stops the search, and its field name goes
 * into the thrown NullPointerException, so no partially filled binding is ever returned from bind.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldeno.appkit.ui.views.DrawableTextView;
import com.raldeno.productslice.R;

public final class ViewDetailInfoShippingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrierLabels;

    @NonNull
    public final Space space;

    @NonNull
    public final DrawableTextView tvFindOutMore;

    @NonNull
    public final TextView tvShippingCountry;

    @NonNull
    public final DrawableTextView tvShippingCountryContent;

    @NonNull
    public final TextView tvShippingFee;

    @NonNull
    public final DrawableTextView tvShippingFeeContent;

    @NonNull
    public final TextView tvShippingService;

    @NonNull
    public final DrawableTextView tvShippingServiceContent;

    @NonNull
    public final DrawableTextView tvShippingServiceContentBelow;

    /**
     * Stores the views as given without checking them, so only bind guarantees that each one was
     * found under the root.
     */
    public ViewDetailInfoShippingBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrierLabels,
            @NonNull Space space,
            @NonNull DrawableTextView tvFindOutMore,
            @NonNull TextView tvShippingCountry,
            @NonNull DrawableTextView tvShippingCountryContent,
            @NonNull TextView tvShippingFee,
            @NonNull DrawableTextView tvShippingFeeContent,
            @NonNull TextView tvShippingService,
            @NonNull DrawableTextView tvShippingServiceContent,
            @NonNull DrawableTextView tvShippingServiceContentBelow) {
        this.rootView = rootView;
        this.barrierLabels = barrierLabels;
        this.space = space;
        this.tvFindOutMore = tvFindOutMore;
        this.tvShippingCountry = tvShippingCountry;
        this.tvShippingCountryContent = tvShippingCountryContent;
        this.tvShippingFee = tvShippingFee;
        this.tvShippingFeeContent = tvShippingFeeContent;
        this.tvShippingService = tvShippingService;
        this.tvShippingServiceContent = tvShippingServiceContent;
        this.tvShippingServiceContentBelow = tvShippingServiceContentBelow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDetailInfoShippingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout params from any parent container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDetailInfoShippingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added afterwards only when asked, so with
        // attachToParent true the parent must not be null or addView fails.
        View root = inflater.inflate(R.layout.view_detail_info_shipping, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDetailInfoShippingBinding bind(@NonNull View rootView) {
        // Holds the field name of the first view that was not found
        String missingId;
        // Each lookup first records its field name in missingId, so a null result can break out of
        // the block with that name already set, skipping the return below.
        missingId: {
            missingId = "barrierLabels";
            Barrier barrierLabels = rootView.findViewById(R.id.barrier_labels);
            if (barrierLabels == null) {
                break missingId;
            }

            // Lookups run in field order, so if several views are missing, only the earliest one
            // in this sequence is reported.
            missingId = "space";
            Space space = rootView.findViewById(R.id.space);
            if (space == null) {
                break missingId;
            }

            missingId = "tvFindOutMore";
            DrawableTextView tvFindOutMore = rootView.findViewById(R.id.tv_find_out_more);
            if (tvFindOutMore == null) {
                break missingId;
            }

            missingId = "tvShippingCountry";
            TextView tvShippingCountry = rootView.findViewById(R.id.tv_shipping_country);
            if (tvShippingCountry == null) {
                break missingId;
            }

            missingId = "tvShippingCountryContent";
            DrawableTextView tvShippingCountryContent = rootView.findViewById(R.id.tv_shipping_country_content);
            if (tvShippingCountryContent == null) {
                break missingId;
            }

            missingId = "tvShippingFee";
            TextView tvShippingFee = rootView.findViewById(R.id.tv_shipping_fee);
            if (tvShippingFee == null) {
                break missingId;
            }

            missingId = "tvShippingFeeContent";
            DrawableTextView tvShippingFeeContent = rootView.findViewById(R.id.tv_shipping_fee_content);
            if (tvShippingFeeContent == null) {
                break missingId;
            }

            missingId = "tvShippingService";
            TextView tvShippingService = rootView.findViewById(R.id.tv_shipping_service);
            if (tvShippingService == null) {
                break missingId;
            }

            missingId = "tvShippingServiceContent";
            DrawableTextView tvShippingServiceContent = rootView.findViewById(R.id.tv_shipping_service_content);
            if (tvShippingServiceContent == null) {
                break missingId;
            }

            missingId = "tvShippingServiceContentBelow";
            DrawableTextView tvShippingServiceContentBelow = rootView.findViewById(R.id.tv_shipping_service_content_below);
            if (tvShippingServiceContentBelow == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null. The root is cast without a
            // check, so a root of another type raises ClassCastException.
            return new ViewDetailInfoShippingBinding((ConstraintLayout) rootView, barrierLabels, space,
                    tvFindOutMore, tvShippingCountry, tvShippingCountryContent, tvShippingFee, tvShippingFeeContent, tvShippingService,
                    tvShippingServiceContent, tvShippingServiceContentBelow);
        }
        // Runs only after a break. For example, if tv_shipping_fee is absent, the five earlier
        // lookups succeed and the message ends with tvShippingFee.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
