/*
 * Binds the view_listing_header_regular layout, a LinearLayout root with a refine bar and a
 * ProductListingTitleView. It uses the same refine_bar and title_view IDs as the brand header
 * binding, but the title child has a different class. inflate reads the layout and passes its root
 * to bind, which resolves both children in order and throws on the first one missing.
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
import com.raldeno.listingslice.plp.views.ProductListingTitleView;

public final class ViewListingHeaderRegularBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ProductListingRefineBar refineBar;

    @NonNull
    public final ProductListingTitleView titleView;

    public ViewListingHeaderRegularBinding(@NonNull LinearLayout rootView,
            @NonNull ProductListingRefineBar refineBar,
            @NonNull ProductListingTitleView titleView) {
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
    public static ViewListingHeaderRegularBinding bind(@NonNull View rootView) {
        int id;
        // The refine bar is checked first, so if both children are absent the exception names
        // refine_bar only. The title_view class must match ProductListingTitleView, or the generic
        // lookup's cast fails.
        missingId: {
            id = R.id.refine_bar;
            ProductListingRefineBar refineBar = ViewBindings.findChildViewById(rootView, id);
            if (refineBar == null) {
                break missingId;
            }

            id = R.id.title_view;
            ProductListingTitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            return new ViewListingHeaderRegularBinding((LinearLayout) rootView, refineBar, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewListingHeaderRegularBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewListingHeaderRegularBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {

        // parent is used only for layout params while inflating, and the optional addView attaches
        // the root afterwards. Passing attachToParent true with a null parent therefore cannot
        // work.
        View root = inflater.inflate(R.layout.view_listing_header_regular, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
