package com.raldeno.checkoutslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldeno.checkoutslice.R;

/**
 * A view binding class for the layout: <code>R.layout.checkout_item_product</code>
 */
public final class CheckoutItemProductBinding implements ViewBinding {

    /** The root view */
    @NonNull
    public final ConstraintLayout rootView;

    /** The view matching the ID {@code divider} */
    @NonNull
    public final View divider;

    /** The view matching the ID {@code iv_product} */
    @NonNull
    public final ImageView ivProduct;

    /** The view matching the ID {@code tv_brand} */
    @NonNull
    public final TextView tvBrand;

    /** The view matching the ID {@code tv_original_price} */
    @NonNull
    public final TextView tvOriginalPrice;

    /** The view matching the ID {@code tv_price} */
    @NonNull
    public final TextView tvPrice;

    /** The view matching the ID {@code tv_size_quantity} */
    @NonNull
    public final TextView tvSizeQuantity;

    /**
     * Holds the given views without any check. All six must come from the hierarchy under
     * rootView.
     */
    public CheckoutItemProductBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull ImageView ivProduct, @NonNull TextView tvBrand,
            @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice,
            @NonNull TextView tvSizeQuantity) {
        this.rootView = rootView;
        this.divider = divider;
        this.ivProduct = ivProduct;
        this.tvBrand = tvBrand;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvPrice = tvPrice;
        this.tvSizeQuantity = tvSizeQuantity;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new view hierarchy based on the specified {@code layoutInflater} and binds to it.
     *
     * @param layoutInflater the layout inflater used to inflate a new view hierarchy
     * @return the view binding for the new view hierarchy
     */
    @NonNull
    public static CheckoutItemProductBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent, the root's layout_ attributes from the XML are not applied.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates a new view hierarchy based on the specified {@code layoutInflater} and
     * binds to it. Optionally, attaches a new view hierarchy to {@code parent}.
     *
     * @param layoutInflater the layout inflater used to inflate a new view hierarchy
     * @param parent Optional view to be the parent of the inflated hierarchy (if {@code
     *            attachToParent} is true), or else simply an object that provides a set of
     *            LayoutParams values for the root of the returned hierarchy (if {@code
     *            attachToParent} is false.)
     * @param attachToParent Whether the inflated hierarchy should be attached to {@code parent}
     *            (true) or not (false)
     * @return the view binding for the new view hierarchy
     */
    @NonNull
    public static CheckoutItemProductBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false means the binding always receives the layout root. Parent, if
        // given, only provides LayoutParams until it is attached below.
        View view = layoutInflater.inflate(R.layout.checkout_item_product, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds an already created view hierarchy to this class.
     *
     * @param rootView The root view of the already created view hierarchy
     * @return the view binding for the provided view hierarchy
     */
    @NonNull
    public static CheckoutItemProductBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order, and only the first missing view is reported. If tv_brand
        // and tv_price are both absent, the message ends in "tvBrand".
        String missingId;
        missingId: {
            missingId = "divider";
            // Typed as View, so any view under this ID is accepted and this lookup can never throw
            // ClassCastException.
            View divider = rootView.findViewById(R.id.divider);
            if (divider == null) {
                break missingId;
            }

            missingId = "ivProduct";
            ImageView ivProduct = rootView.findViewById(R.id.iv_product);
            if (ivProduct == null) {
                break missingId;
            }

            missingId = "tvBrand";
            // findViewById returns the first match in the hierarchy. With duplicate IDs, the other
            // views are never bound.
            TextView tvBrand = rootView.findViewById(R.id.tv_brand);
            if (tvBrand == null) {
                break missingId;
            }

            missingId = "tvOriginalPrice";
            TextView tvOriginalPrice = rootView.findViewById(R.id.tv_original_price);
            if (tvOriginalPrice == null) {
                break missingId;
            }

            missingId = "tvPrice";
            TextView tvPrice = rootView.findViewById(R.id.tv_price);
            if (tvPrice == null) {
                break missingId;
            }

            missingId = "tvSizeQuantity";
            TextView tvSizeQuantity = rootView.findViewById(R.id.tv_size_quantity);
            if (tvSizeQuantity == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new CheckoutItemProductBinding((ConstraintLayout) rootView, divider, ivProduct,
                tvBrand, tvOriginalPrice, tvPrice, tvSizeQuantity);
        }
        // missingId is always set here, because every break follows an assignment.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
