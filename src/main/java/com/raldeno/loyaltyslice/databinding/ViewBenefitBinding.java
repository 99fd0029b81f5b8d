/*
 * Binds view_benefit, a FrameLayout with no child views referenced here, so bind only casts the
 * root. inflate builds the tree and optionally adds it to a parent before binding.
 */
package com.raldeno.loyaltyslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.raldeno.loyaltyslice.R;

/** View binding of view_benefit.xml. */
public final class ViewBenefitBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ViewBenefitBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBenefitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params only; the root is added to it when attachToParent is true.
     */
    @NonNull
    public static ViewBenefitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_benefit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBenefitBinding bind(@NonNull View rootView) {
        // There are no lookups to fail; the cast is the only check and throws ClassCastException
        // for a root that is not a FrameLayout.
        return new ViewBenefitBinding((FrameLayout) rootView);
    }
}
