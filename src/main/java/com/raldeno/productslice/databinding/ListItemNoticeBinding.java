/*
 * Binds the notice list item, whose whole layout is a single ComposeView: inflate inflates
 * R.layout.list_item_notice, attaches it only when asked and passes the root to bind, which checks
 * it for null and casts it without any child lookups.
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

public final class ListItemNoticeBinding implements ViewBinding {
    @NonNull
    public final ComposeView rootView;

    public ListItemNoticeBinding(@NonNull ComposeView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemNoticeBinding bind(@NonNull View view) {
        // The explicit check makes a null view fail here with the message rootView rather than at
        // a later use.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ComposeView throws ClassCastException here.
        ComposeView composeView = (ComposeView) view;

        return new ListItemNoticeBinding(composeView);
    }

    @NonNull
    public static ListItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent because parent.addView is called on it.
     */
    @NonNull
    public static ListItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
