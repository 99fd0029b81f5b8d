/*
 * Binds the view_listing_title_view layout, whose children are added directly to a caller-supplied
 * parent, and exposes its title and subtitle text views. inflate places the layout's children into
 * parent and then binds parent itself. As a result rootView, and so getRoot, return that parent
 * rather than a view created from this layout.
 */
package com.raldeno.listingslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.listingslice.R;

public final class ViewListingTitleViewBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    public ViewListingTitleViewBinding(@NonNull View rootView, @NonNull TextView tvSubtitle,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewListingTitleViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first failure. If tv_subtitle is missing, the exception names it
        // even when tv_title is also absent.
        missingId: {
            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ViewListingTitleViewBinding(rootView, tvSubtitle, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The layout's root is a merge tag, so it is inflated straight into the parent.
    @NonNull
    public static ViewListingTitleViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // This is the only inflate method, and it requires a parent. The check gives a clear
        // message before LayoutInflater is called.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_listing_title_view, parent);
        return ViewListingTitleViewBinding.bind(parent);
    }
}
