/*
 * Keeps direct references to the four views of the banner list item layout, so callers read fields
 * instead of looking views up. inflate builds the layout without attaching it and then adds it to
 * the parent itself when asked. bind looks up each child by id and throws a NullPointerException
 * naming the first missing id. The layout's root must be a ConstraintLayout.
 */
package com.raldeno.categoryslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.raldeno.categoryslice.R;

/** View binding of list_item_banner.xml. */
public final class ListItemBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final ImageView ivThumbnail;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;

    private ListItemBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBackground, @NonNull ImageView ivThumbnail, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBackground = ivBackground;
        this.ivThumbnail = ivThumbnail;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the call return the item's own root rather than the
        // parent, which is what bind needs.
        View root = inflater.inflate(R.layout.list_item_banner, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBannerBinding bind(@NonNull View rootView) {
        // findViewById searches the root and its descendants. Lookups run in field order, so the
        // error names the first id missing.
        ImageView ivBackground = rootView.findViewById(R.id.iv_background);
        if (ivBackground == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_background)));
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
        // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
        return new ListItemBannerBinding((ConstraintLayout) rootView, ivBackground, ivThumbnail, tvSubtitle, tvTitle);
    }
}
