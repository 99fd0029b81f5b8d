/*
 * Binds the outfit list item, a ConstraintLayout root containing one ComposeView. inflate inflates
 * R.layout.list_item_outfit, attaches it to parent only when asked, and calls bind. bind looks up
 * the ComposeView by id compose_recommend and throws a NullPointerException naming that id when it
 * is absent.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.productslice.R;

public final class ListItemOutfitBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ComposeView composeRecommend;

    public ListItemOutfitBinding(@NonNull ConstraintLayout rootView,
            @NonNull ComposeView composeRecommend) {
        this.rootView = rootView;
        this.composeRecommend = composeRecommend;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemOutfitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must not be null; with false, a non-null parent still
     * shapes the root's layout parameters without attaching it.
     */
    @NonNull
    public static ListItemOutfitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_outfit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemOutfitBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.compose_recommend;
            // The search covers the children of rootView, not rootView itself, so the ComposeView
            // must sit inside the ConstraintLayout.
            ComposeView composeRecommend = ViewBindings.findChildViewById(rootView, id);
            if (composeRecommend == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a ConstraintLayout and throws
            // ClassCastException otherwise.
            return new ListItemOutfitBinding((ConstraintLayout) rootView, composeRecommend);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
