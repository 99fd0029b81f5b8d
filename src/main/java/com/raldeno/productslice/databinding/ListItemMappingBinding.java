/*
 * Binds the list_item_mapping layout, whose root view is a single TextView, to typed fields.
 * inflate loads the layout unattached, adds it to the parent only on request, and then calls bind.
 * bind casts the root and stores it as both rootList and primaryText, so both fields and getRoot
 * return the same TextView.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.productslice.R;

/**
 * The ViewBinding class that encapsulates the view resources of a list item.
 */
public final class ListItemMappingBinding implements ViewBinding {
    @NonNull
    public final TextView rootList;

    @NonNull
    public final TextView primaryText;

    public ListItemMappingBinding(@NonNull TextView rootView, @NonNull TextView primaryText) {
        this.rootList = rootView;
        this.primaryText = primaryText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootList;
    }

    @NonNull
    public static ListItemMappingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemMappingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView below rather than by the inflater, so a null parent with
        // attachToParent true is not allowed.
        View root = inflater.inflate(R.layout.list_item_mapping, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemMappingBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here.
        TextView primaryTextView = (TextView) rootView;

        return new ListItemMappingBinding((TextView) rootView, primaryTextView);
    }
}
