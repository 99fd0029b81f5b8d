/*
 * Binds the view_listing_header_brand layout, a LinearLayout root holding a refine bar and a title
 * header view, and exposes both as fields. The inflate methods read the layout and hand its root
 * to bind. bind looks up each child by ID in a fixed order and either builds the binding or
 * throws, naming the first ID it could not find.
 */
package com.raldeno.listingslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.listingslice.R;
import com.raldeno.listingslice.plp.views.ProductListingRefineBar;
import com.raldeno.listingslice.plp.views.ProductListingTitleHeaderView;

public final class ViewListingHeaderBrandBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ProductListingRefineBar refineBar;

    @NonNull
    public final ProductListingTitleHeaderView titleView;

    public ViewListingHeaderBrandBinding(@NonNull LinearLayout rootView,
            @NonNull ProductListingRefineBar refineBar,
            @NonNull ProductListingTitleHeaderView titleView) {
        this.rootView = rootView;
        this.refineBar = refineBar;
        this.titleView = titleView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewListingHeaderBrandBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the ID being searched,
        // so the code after it knows which view is absent. Reaching the return means both views
        // were found.
        missingId: {
            id = R.id.refine_bar;
            ProductListingRefineBar refineBar = ViewBindings.findChildViewById(rootView, id);
            if (refineBar == null) {
                break missingId;
            }

            id = R.id.title_view;
            ProductListingTitleHeaderView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new ViewListingHeaderBrandBinding((LinearLayout) rootView, refineBar, titleView);
        }
        // getResourceName turns the numeric ID into its package:id/name form. For example, a
        // missing refine bar yields a message ending in id/refine_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewListingHeaderBrandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewListingHeaderBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {

        View root = inflater.inflate(R.layout.view_listing_header_brand, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
