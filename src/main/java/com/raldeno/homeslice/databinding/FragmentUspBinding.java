/*
 * Binds the fragment_usp layout, whose root view is itself a ComposeView and has no child views to
 * look up. inflate creates that root, and bind only checks it for null and casts it, so the
 * binding is a typed wrapper around one view.
 */
package com.raldeno.homeslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.raldeno.homeslice.R;

public final class FragmentUspBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final ComposeView root;

    public FragmentUspBinding(@androidx.annotation.NonNull ComposeView root) {
        this.root = root;
    }

    @Override
    @androidx.annotation.NonNull
    public ComposeView getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static FragmentUspBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentUspBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_usp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentUspBinding bind(@androidx.annotation.NonNull View rootView) {
        // The NonNull annotation is not checked at run time; this explicit test turns a null
        // argument into an exception naming rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ComposeView makes this cast throw ClassCastException.
        return new FragmentUspBinding((ComposeView) rootView);
    }
}
