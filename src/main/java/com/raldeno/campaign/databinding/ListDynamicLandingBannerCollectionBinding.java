/*
 * View binding for the list_dynamic_landing_banner_collection layout, whose root view is itself a
 * DynamicLandingPageBanner, so the binding holds only that root. Both inflate overloads inflate
 * the layout without attaching it, add it to the parent if asked, then call bind. bind casts the
 * view and wraps it.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.campaign.R;
import com.raldeno.campaign.dynamiclandingpage.views.DynamicLandingPageBanner;

import java.util.Objects;

public final class ListDynamicLandingBannerCollectionBinding implements ViewBinding {
    @NonNull
    public final DynamicLandingPageBanner rootView;

    public ListDynamicLandingBannerCollectionBinding(@NonNull DynamicLandingPageBanner dynamicLandingPageBanner) {
        this.rootView = dynamicLandingPageBanner;
    }

    @Override
    @NonNull
    public DynamicLandingPageBanner getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListDynamicLandingBannerCollectionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ListDynamicLandingBannerCollectionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false returns the layout root rather than the parent; when z
        // is true, viewGroup must be non-null for addView.
        View inflate = layoutInflater.inflate(R.layout.list_dynamic_landing_banner_collection, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ListDynamicLandingBannerCollectionBinding bind(@NonNull View view) {
        Objects.requireNonNull(view, "rootView");
        // A view that is not a DynamicLandingPageBanner makes this cast throw ClassCastException.
        return new ListDynamicLandingBannerCollectionBinding((DynamicLandingPageBanner) view);
    }
}
