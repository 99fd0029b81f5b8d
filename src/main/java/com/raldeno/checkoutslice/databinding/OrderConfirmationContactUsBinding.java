package com.raldeno.checkoutslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.checkoutslice.R;
import com.raldeno.pandakit.ui.view.ContactUsView;

/**
 * A view binding class for the layout: <code>R.layout.order_confirmation_contact_us</code>
 */
public final class OrderConfirmationContactUsBinding implements ViewBinding {

    /** The root view */
    @NonNull
    public final ContactUsView rootView;

    /**
     * The root is the only view held. This layout has no child IDs to look up.
     */
    public OrderConfirmationContactUsBinding(@NonNull ContactUsView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ContactUsView getRoot() {
        return rootView;
    }

    /**
     * Inflates a new view hierarchy based on the specified {@code layoutInflater} and binds to it.
     *
     * @param layoutInflater the layout inflater used to inflate a new view hierarchy
     * @return the view binding for the new view hierarchy
     */
    @NonNull
    public static OrderConfirmationContactUsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent means the root's layout_ attributes from the XML are ignored.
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
    public static OrderConfirmationContactUsBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the returned view as the root itself. Parent only supplies LayoutParams at
        // this point.
        View view = layoutInflater.inflate(R.layout.order_confirmation_contact_us, parent, false);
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
    public static OrderConfirmationContactUsBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so a null root is rejected here with the message
        // "rootView" instead of failing later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a ContactUsView.
        return new OrderConfirmationContactUsBinding((ContactUsView) rootView);
    }
}
