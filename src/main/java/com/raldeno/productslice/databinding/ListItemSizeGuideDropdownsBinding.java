/*
 * Wraps the root of list_item_size_guide_dropdowns with a typed FrameLayout reference and no child
 * fields. inflate builds the tree, adds it to the parent only on request and passes it to bind,
 * which only casts the root. Any child views have to be found by the caller through getRoot.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.raldeno.productslice.R;

/** View binding of list_item_size_guide_dropdowns.xml. */
public final class ListItemSizeGuideDropdownsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ListItemSizeGuideDropdownsBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemSizeGuideDropdownsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the view itself, so a true attachToParent needs a non-null
     * parent for the addView call.
     */
    @NonNull
    public static ListItemSizeGuideDropdownsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_size_guide_dropdowns, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemSizeGuideDropdownsBinding bind(@NonNull View rootView) {
        // bind checks no IDs, so only a root that is not a FrameLayout can make it fail, with
        // ClassCastException.
        return new ListItemSizeGuideDropdownsBinding((FrameLayout) rootView);
    }
}
