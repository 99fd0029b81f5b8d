/*
 * Binds the brand list item layout, a FrameLayout root holding a favourite icon and a brand name
 * text. inflate builds the layout unattached and adds it to the parent only when asked. bind then
 * checks each required view in turn, icon first, and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.raldeno.categoryslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.raldeno.categoryslice.R;

/** View binding of list_item_brand.xml. */
public final class ListItemBrandBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivFavIcon;
    @NonNull
    public final TextView tvBrandName;

    private ListItemBrandBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivFavIcon, @NonNull TextView tvBrandName) {
        this.rootView = rootView;
        this.ivFavIcon = ivFavIcon;
        this.tvBrandName = tvBrandName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBrandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the item's root rather than the parent.
        View root = inflater.inflate(R.layout.list_item_brand, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBrandBinding bind(@NonNull View rootView) {
        // findViewById also searches the root itself. Each lookup fails with the resource name of
        // its id, so a layout missing both views reports only the icon.
        ImageView ivFavIcon = rootView.findViewById(R.id.iv_fav_icon);
        if (ivFavIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_fav_icon)));
        }
        TextView tvBrandName = rootView.findViewById(R.id.tv_brand_name);
        if (tvBrandName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_brand_name)));
        }
        // The cast fails with ClassCastException if the layout's root is not a FrameLayout.
        return new ListItemBrandBinding((FrameLayout) rootView, ivFavIcon, tvBrandName);
    }
}
