/*
 * Binds the view_unavailable_item_header layout, a LinearLayout root with tv_action and tv_title
 * TextViews, to final fields. Both inflate overloads build the tree and return bind(root), and
 * bind looks up each TextView by ID, so any binding this class returns has both fields set.
 */
package com.raldeno.bagslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.bagslice.R;

public final class ViewUnavailableItemHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final TextView tvTitle;

    public ViewUnavailableItemHeaderBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvAction,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.tvAction = tvAction;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ViewUnavailableItemHeaderBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when one fails it names that view: if tv_action
        // is found but tv_title is not, id is R.id.tv_title when the throw is reached.
        int id;
        id = R.id.tv_action;
        TextView tvAction = ViewBindings.findChildViewById(rootView, id);
        if (tvAction != null) {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {
                return new ViewUnavailableItemHeaderBinding(
                        (LinearLayout) rootView,
                        tvAction,
                        tvTitle
                );
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ViewUnavailableItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewUnavailableItemHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passes attachToRoot false so inflate returns the new root, not parent; parent still
        // supplies layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.view_unavailable_item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
