/*
 * Binds view_non_access_recommendation, whose root is itself a ProductCard with no child views
 * referenced here, so getRoot returns the card directly. bind only casts the root; inflate builds
 * the tree and optionally attaches it first.
 */
package com.raldeno.loyaltyslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.raldeno.appkit.ui.views.ProductCard;
import com.raldeno.loyaltyslice.R;

/** View binding of view_non_access_recommendation.xml. */
public final class ViewNonAccessRecommendationBinding implements ViewBinding {
    /**
     * Typed as ProductCard so callers get the card type from getRoot without casting.
     */
    @NonNull
    private final ProductCard rootView;

    private ViewNonAccessRecommendationBinding(@NonNull ProductCard rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ProductCard getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNonAccessRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params only; the root is added to it when attachToParent is true.
     */
    @NonNull
    public static ViewNonAccessRecommendationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_non_access_recommendation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewNonAccessRecommendationBinding bind(@NonNull View rootView) {
        // The cast is the only check and throws ClassCastException for a root that is not a
        // ProductCard.
        return new ViewNonAccessRecommendationBinding((ProductCard) rootView);
    }
}
