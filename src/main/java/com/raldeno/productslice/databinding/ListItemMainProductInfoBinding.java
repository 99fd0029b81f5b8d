/*
 * Binds the main product info list item, whose root is a NestedRecycleViewScrollableHost holding
 * one ComposeView. inflate inflates R.layout.list_item_main_product_info, attaches it only when
 * asked, and calls bind. bind finds the ComposeView by id view_main_info and throws a
 * NullPointerException naming that id if it is absent.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.pandakit.ui.NestedRecycleViewScrollableHost;
import com.raldeno.productslice.R;

public final class ListItemMainProductInfoBinding implements ViewBinding {
    @NonNull
    public final NestedRecycleViewScrollableHost rootView;

    /**
     * The field name mainInfoView differs from its id view_main_info, which is the name an error
     * message would show.
     */
    @NonNull
    public final ComposeView mainInfoView;

    public ListItemMainProductInfoBinding(@NonNull NestedRecycleViewScrollableHost rootView,
            @NonNull ComposeView mainInfoView) {
        this.rootView = rootView;
        this.mainInfoView = mainInfoView;
    }

    @Override
    @NonNull
    public NestedRecycleViewScrollableHost getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemMainProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since parent.addView is called on it directly.
     */
    @NonNull
    public static ListItemMainProductInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_main_product_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemMainProductInfoBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.view_main_info;
            ComposeView mainInfoView = ViewBindings.findChildViewById(rootView, id);
            if (mainInfoView == null) {
                break missingId;
            }

            // The root cast succeeds only when the layout's root element is a
            // NestedRecycleViewScrollableHost; otherwise a ClassCastException is thrown after the
            // lookup has passed.
            return new ListItemMainProductInfoBinding((NestedRecycleViewScrollableHost) rootView,
                    mainInfoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
