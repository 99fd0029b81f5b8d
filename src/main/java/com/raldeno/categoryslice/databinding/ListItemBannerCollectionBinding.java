/*
 * Binds the banner collection item layout, whose root is itself a BannerCollection with no bound
 * children, so the binding only wraps that root. inflate creates the layout unattached and adds it
 * to the parent only when asked.
 */
package com.raldeno.categoryslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.raldeno.categoryslice.R;
import com.raldeno.categoryslice.view.BannerCollection;

/** View binding of list_item_banner_collection.xml. */
public final class ListItemBannerCollectionBinding implements ViewBinding {
    @NonNull
    private final BannerCollection rootView;

    private ListItemBannerCollectionBinding(@NonNull BannerCollection rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public BannerCollection getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBannerCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBannerCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the item's root rather than the parent.
        View root = inflater.inflate(R.layout.list_item_banner_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBannerCollectionBinding bind(@NonNull View rootView) {
        // No lookups are made here. A root of any other type fails with ClassCastException instead
        // of the missing-view error that the other bindings throw.
        return new ListItemBannerCollectionBinding((BannerCollection) rootView);
    }
}
