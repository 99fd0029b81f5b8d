/*
 * Wraps the layout_preview_tab layout, a FrameLayout root holding a ComposeView found by the
 * compose_view id, so that Compose content can sit inside a view-based screen. The inflate
 * overloads produce the root view and pass it to bind, which performs the only lookup and throws
 * if the ComposeView is absent.
 */
package com.raldeno.farfetchshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.farfetchshop.R;

public final class LayoutPreviewTabBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final FrameLayout root;

    @androidx.annotation.NonNull
    public final ComposeView composeView;

    public LayoutPreviewTabBinding(@androidx.annotation.NonNull FrameLayout root,
            @androidx.annotation.NonNull ComposeView composeView) {
        this.root = root;
        this.composeView = composeView;
    }

    @Override
    @androidx.annotation.NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static LayoutPreviewTabBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LayoutPreviewTabBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root itself, which bind
        // needs; with attachToParent true, parent must be non-null for the manual addView.
        View root = inflater.inflate(R.layout.layout_preview_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static LayoutPreviewTabBinding bind(@androidx.annotation.NonNull View rootView) {

        int id;
        missingId:
        {
            id = R.id.compose_view;
            // id holds compose_view before the search, so a failed search reports that resource
            // name in the thrown message.
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout; any other type throws
            // ClassCastException.
            return new LayoutPreviewTabBinding((FrameLayout) rootView, composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
