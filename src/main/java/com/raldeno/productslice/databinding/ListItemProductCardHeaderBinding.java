/*
 * Binds the product card header list item, whose root is itself a ComposeView. inflate inflates
 * R.layout.list_item_product_card_header, attaches it only when asked and passes the root to bind.
 * bind null-checks and casts that root without any child lookup.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.raldeno.productslice.R;

public final class ListItemProductCardHeaderBinding implements ViewBinding {
    @NonNull
    public final ComposeView rootView;

    /**
     * Refers to the same object as rootView, since bind passes one ComposeView for both
     * constructor parameters.
     */
    @NonNull
    public final ComposeView composeView;

    public ListItemProductCardHeaderBinding(@NonNull ComposeView rootView,
            @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemProductCardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemProductCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_product_card_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemProductCardHeaderBinding bind(@NonNull View view) {
        // The explicit check makes a null view fail here with the message rootView.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        ComposeView composeView = (ComposeView) view;

        // Both constructor arguments are the cast root, so anything done through composeView or
        // rootView acts on one view.
        return new ListItemProductCardHeaderBinding(composeView, composeView);
    }
}
