/*
 * Wraps the view_listing_empty layout, whose root must be a ConstraintLayout, as a ViewBinding
 * with no child references. Both inflate methods read the layout and pass its root to bind, which
 * casts it and stores it for getRoot.
 */
package com.raldeno.listingslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldeno.listingslice.R;

public final class ViewListingEmptyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ViewListingEmptyBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewListingEmptyBinding bind(@NonNull View rootView) {
        // The cast on its own would let null through and leave the binding with a null root. This
        // check makes a null argument fail at once with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewListingEmptyBinding((ConstraintLayout) rootView);
    }

    @NonNull
    public static ViewListingEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewListingEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {

        // Inflating with attachToRoot false lets parent supply layout params without adding the
        // view, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_listing_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
