/*
 * Binds the views of list_item_brand_zone: a FrameLayout root holding two images and two texts,
 * exposed to callers as typed fields. Both inflate overloads end in bind, which looks up each view
 * by ID and throws a NullPointerException naming the first ID it cannot find. A layout that drops
 * one of these views therefore fails when the row is inflated, not when the field is first used.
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

/** View binding of list_item_brand_zone.xml. */
public final class ListItemBrandZoneBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivThumbnail;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private ListItemBrandZoneBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivIcon, @NonNull ImageView ivThumbnail, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivThumbnail = ivThumbnail;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBrandZoneBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBrandZoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are built for it; attaching is
        // left to addView below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_brand_zone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBrandZoneBinding bind(@NonNull View rootView) {
        // Lookups run in field order and stop at the first missing view; its message uses the
        // resource name of that ID.
        ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
        if (ivIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_icon)));
        }
        ImageView ivThumbnail = rootView.findViewById(R.id.iv_thumbnail);
        if (ivThumbnail == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_thumbnail)));
        }
        TextView tvSubtitle = rootView.findViewById(R.id.tv_subtitle);
        if (tvSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_subtitle)));
        }
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_title)));
        }
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new ListItemBrandZoneBinding((FrameLayout) rootView, ivIcon, ivThumbnail, tvSubtitle, tvTitle);
    }
}
