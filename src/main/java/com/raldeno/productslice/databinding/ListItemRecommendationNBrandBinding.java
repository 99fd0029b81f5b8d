/*
 * Binds the recommendation list item, a NestedRecycleViewScrollableHost root with a ComposeView
 * inside. inflate inflates R.layout.list_item_recommendation_n_brand, attaches it only when asked
 * and calls bind. bind finds the ComposeView by id compose_view and throws a NullPointerException
 * naming that id if it is absent; otherwise it casts the root and builds the object.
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

public final class ListItemRecommendationNBrandBinding implements ViewBinding {
    @NonNull
    public final NestedRecycleViewScrollableHost rootView;

    /**
     * Unlike the card header binding, this ComposeView is a child found by id, not the root
     * itself.
     */
    @NonNull
    public final ComposeView composeView;

    public ListItemRecommendationNBrandBinding(@NonNull NestedRecycleViewScrollableHost rootView,
            @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public NestedRecycleViewScrollableHost getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemRecommendationNBrandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent because parent.addView is called on it.
     */
    @NonNull
    public static ListItemRecommendationNBrandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_recommendation_n_brand, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemRecommendationNBrandBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            // The cast needs the layout's root element to be a NestedRecycleViewScrollableHost and
            // throws ClassCastException otherwise, after the lookup has passed.
            return new ListItemRecommendationNBrandBinding((NestedRecycleViewScrollableHost) rootView,
                    composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
