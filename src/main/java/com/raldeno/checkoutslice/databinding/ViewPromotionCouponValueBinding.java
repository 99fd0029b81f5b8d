package com.raldeno.checkoutslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.checkoutslice.R;

/**
 * A view binding class for the layout: <code>R.layout.view_promotion_coupon_value</code>
 */
public final class ViewPromotionCouponValueBinding implements ViewBinding {

    /** The root view */
    @NonNull
    public final LinearLayout rootView;

    /** The view matching the ID {@code tv_discount} */
    @NonNull
    public final TextView tvDiscount;

    /** The view matching the ID {@code tv_unit} */
    @NonNull
    public final TextView tvUnit;

    /**
     * Stores both views without checks. They must come from rootView's hierarchy.
     */
    public ViewPromotionCouponValueBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvDiscount, @NonNull TextView tvUnit) {
        this.rootView = rootView;
        this.tvDiscount = tvDiscount;
        this.tvUnit = tvUnit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new view hierarchy based on the specified {@code layoutInflater} and binds to it.
     *
     * @param layoutInflater the layout inflater used to inflate a new view hierarchy
     * @return the view binding for the new view hierarchy
     */
    @NonNull
    public static ViewPromotionCouponValueBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent, the root's layout_ attributes from the XML are ignored.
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
    public static ViewPromotionCouponValueBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the returned view as the layout root. Parent, if given, only supplies
        // LayoutParams here.
        View view = layoutInflater.inflate(R.layout.view_promotion_coupon_value, parent, false);
        // attachToParent set to true with a null parent throws NullPointerException.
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
    public static ViewPromotionCouponValueBinding bind(@NonNull View rootView) {
        // Only the first absent view is reported. With both missing, the message ends in
        // "tvDiscount".
        String missingId;
        missingId: {
            missingId = "tvDiscount";
            // A view of another type under this ID throws ClassCastException rather than the
            // missing-view exception.
            TextView tvDiscount = rootView.findViewById(R.id.tv_discount);
            if (tvDiscount == null) {
                break missingId;
            }

            missingId = "tvUnit";
            TextView tvUnit = rootView.findViewById(R.id.tv_unit);
            if (tvUnit == null) {
                break missingId;
            }

            // ViewPromotionCouponPercentBinding binds the same two IDs under a RelativeLayout
            // root. A view from that layout passes both lookups and fails only at this cast.
            return new ViewPromotionCouponValueBinding((LinearLayout) rootView, tvDiscount, tvUnit);
        }
        // Reached only through break. missingId then holds the field name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
