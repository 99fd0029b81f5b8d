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
 * A view binding class for the layout: <code>R.layout.order_confirmation_product</code>
 */
public final class OrderConfirmationProductBinding implements ViewBinding {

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

    /** The view matching the ID {@code tv_price} */
    @NonNull
    public final TextView tvPrice;

    /** The view matching the ID {@code tv_product_name} */
    @NonNull
    public final TextView tvProductName;

    /** The view matching the ID {@code tv_quantity} */
    @NonNull
    public final TextView tvQuantity;

    /** The view matching the ID {@code tv_size} */
    @NonNull
    public final TextView tvSize;

    /**
     * Stores the seven views without checks. They must come from rootView's hierarchy for the
     * fields to match the layout.
     */
    public OrderConfirmationProductBinding(@NonNull ConstraintLayout rootView,
            @NonNull View divider, @NonNull ImageView ivProduct, @NonNull TextView tvBrand,
            @NonNull TextView tvPrice, @NonNull TextView tvProductName,
            @NonNull TextView tvQuantity, @NonNull TextView tvSize) {
        this.rootView = rootView;
        this.divider = divider;
        this.ivProduct = ivProduct;
        this.tvBrand = tvBrand;
        this.tvPrice = tvPrice;
        this.tvProductName = tvProductName;
        this.tvQuantity = tvQuantity;
        this.tvSize = tvSize;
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
    public static OrderConfirmationProductBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent, the root's layout_ attributes from the XML are dropped.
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
    public static OrderConfirmationProductBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The binding always gets the layout root, not parent, because the flag passed here is
        // false. Parent still provides LayoutParams.
        View view = layoutInflater.inflate(R.layout.order_confirmation_product, parent, false);
        // A true flag with a null parent fails here with NullPointerException.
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
    public static OrderConfirmationProductBinding bind(@NonNull View rootView) {
        // missingId is updated before each lookup, so the message names the first absent view in
        // this order. For example, with tv_quantity and tv_size both absent, it ends in
        // "tvQuantity".
        String missingId;
        missingId: {
            missingId = "divider";
            // Declared as View, so any view type under this ID is accepted without a cast failure.
            View divider = rootView.findViewById(R.id.divider);
            if (divider == null) {
                break missingId;
            }

            missingId = "ivProduct";
            // A view with this ID but not an ImageView throws ClassCastException instead of the
            // missing-view exception.
            ImageView ivProduct = rootView.findViewById(R.id.iv_product);
            if (ivProduct == null) {
                break missingId;
            }

            missingId = "tvBrand";
            TextView tvBrand = rootView.findViewById(R.id.tv_brand);
            if (tvBrand == null) {
                break missingId;
            }

            missingId = "tvPrice";
            TextView tvPrice = rootView.findViewById(R.id.tv_price);
            if (tvPrice == null) {
                break missingId;
            }

            missingId = "tvProductName";
            TextView tvProductName = rootView.findViewById(R.id.tv_product_name);
            if (tvProductName == null) {
                break missingId;
            }

            missingId = "tvQuantity";
            TextView tvQuantity = rootView.findViewById(R.id.tv_quantity);
            if (tvQuantity == null) {
                break missingId;
            }

            missingId = "tvSize";
            TextView tvSize = rootView.findViewById(R.id.tv_size);
            if (tvSize == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new OrderConfirmationProductBinding((ConstraintLayout) rootView, divider,
                ivProduct, tvBrand, tvPrice, tvProductName, tvQuantity, tvSize);
        }
        // Reached only through break. The message holds the field name, not the XML ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
