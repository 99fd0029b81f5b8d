package com.raldeno.checkoutslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.checkoutslice.R;

/**
 * A view binding class for the layout: <code>R.layout.view_promotion_coupon_percent</code>
 */
public final class ViewPromotionCouponPercentBinding implements ViewBinding {

    /** The root view */
    @NonNull
    public final RelativeLayout rootView;

    /** The view matching the ID {@code tv_discount} */
    @NonNull
    public final TextView tvDiscount;

    /** The view matching the ID {@code tv_unit} */
    @NonNull
    public final TextView tvUnit;

    /**
     * Keeps the given views as they are. Both must belong to the hierarchy under rootView.
     */
    public ViewPromotionCouponPercentBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView tvDiscount, @NonNull TextView tvUnit) {
        this.rootView = rootView;
        this.tvDiscount = tvDiscount;
        this.tvUnit = tvUnit;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new view hierarchy based on the specified {@code layoutInflater} and binds to it.
     *
     * @param layoutInflater the layout inflater used to inflate a new view hierarchy
     * @return the view binding for the new view hierarchy
     */
    @NonNull
    public static ViewPromotionCouponPercentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent means the root's layout_ attributes from the XML are not applied.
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
    public static ViewPromotionCouponPercentBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the result as the layout root. Parent only provides LayoutParams
        // until the addView below.
        View view = layoutInflater.inflate(R.layout.view_promotion_coupon_percent, parent, false);
        // A true flag with a null parent throws NullPointerException.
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
    public static ViewPromotionCouponPercentBinding bind(@NonNull View rootView) {
        // If both tv_discount and tv_unit are absent, the message ends in "tvDiscount", because
        // that lookup runs first.
        String missingId;
        missingId: {
            missingId = "tvDiscount";
            // A view under this ID that is not a TextView throws ClassCastException here.
            TextView tvDiscount = rootView.findViewById(R.id.tv_discount);
            if (tvDiscount == null) {
                break missingId;
            }

            missingId = "tvUnit";
            TextView tvUnit = rootView.findViewById(R.id.tv_unit);
            if (tvUnit == null) {
                break missingId;
            }

            // ViewPromotionCouponValueBinding looks up the same two IDs under a LinearLayout root.
            // A view from that layout passes both lookups and fails only at this cast, with
            // ClassCastException.
            return new ViewPromotionCouponPercentBinding((RelativeLayout) rootView, tvDiscount,
                tvUnit);
        }
        // The message names the field, not the XML ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
