/*
 * Binds the fragment_base_detail layout: a ConstraintLayout root holding a CoordinatorLayout, two
 * ComposeView hosts and the cover and like ImageViews. Callers inflate, or bind an existing view,
 * and receive a binding whose six final fields point at those views. bind checks the five children
 * one by one through nested null tests, so the first missing ID skips the rest and ends in a
 * NullPointerException.
 */
package com.raldeno.discoveryslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.discoveryslice.R;

public final class FragmentBaseDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CoordinatorLayout bottomSheetContainer;

    @NonNull
    public final ComposeView composePanel;

    @NonNull
    public final ComposeView detailView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView likeImage;

    public FragmentBaseDetailBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CoordinatorLayout bottomSheetContainer,
            @NonNull ComposeView composePanel,
            @NonNull ComposeView detailView,
            @NonNull ImageView coverImage,
            @NonNull ImageView likeImage
    ) {
        this.rootView = rootView;
        this.bottomSheetContainer = bottomSheetContainer;
        this.composePanel = composePanel;
        this.detailView = detailView;
        this.coverImage = coverImage;
        this.likeImage = likeImage;
    }

    @NonNull
    public static FragmentBaseDetailBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up; with five nested lookups, a failure at iv_cover leaves id
        // as R.id.iv_cover, and iv_like is never searched.
        int id;
        id = R.id.bottom_sheet_container;
        CoordinatorLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
        if (bottomSheetContainer != null) {
            id = R.id.compose_panel;
            ComposeView composePanel = ViewBindings.findChildViewById(rootView, id);
            if (composePanel != null) {
                id = R.id.detail_view;
                ComposeView detailView = ViewBindings.findChildViewById(rootView, id);
                if (detailView != null) {
                    id = R.id.iv_cover;
                    ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
                    if (coverImage != null) {
                        id = R.id.iv_like;
                        ImageView likeImage = ViewBindings.findChildViewById(rootView, id);
                        if (likeImage != null) {
                            // Reached only when all five lookups succeeded; the root must be a
                            // ConstraintLayout or the cast throws ClassCastException.
                            return new FragmentBaseDetailBinding(
                                    (ConstraintLayout) rootView,
                                    bottomSheetContainer,
                                    composePanel,
                                    detailView,
                                    coverImage,
                                    likeImage
                            );
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the failing view rather than printing a number.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FragmentBaseDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentBaseDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false here so inflate returns the new ConstraintLayout rather than
        // parent, which bind needs; when attachToParent is true the root is added to parent
        // afterwards.
        View root = inflater.inflate(R.layout.fragment_base_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
