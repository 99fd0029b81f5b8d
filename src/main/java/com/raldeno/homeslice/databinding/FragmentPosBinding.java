/*
 * inflate() creates the fragment_pos tree and calls bind(). bind() finds the close icon, title and
 * content among the root's children and wraps them with the root, which, unlike in the other
 * bindings, is a public field.
 */
package com.raldeno.homeslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.homeslice.R;

/** View binding for {@link R.layout#fragment_pos}. */
public final class FragmentPosBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView content;

    public FragmentPosBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
            @NonNull TextView title, @NonNull TextView content) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.title = title;
        this.content = content;
    }

    @NonNull
    public static FragmentPosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater does not attach; the view is added only when attachToParent is true, and in
        // that case parent must not be null.
        View root = inflater.inflate(R.layout.fragment_pos, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentPosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPosBinding bind(@NonNull View rootView) {
        // The nested checks stop at the first missing view, and id still holds that view's id, so
        // the error names it; if title is missing, for example, the message names title.
        int id = R.id.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = R.id.content;
                TextView content = ViewBindings.findChildViewById(rootView, id);
                // The cast fails if the layout's root is not a LinearLayout.
                if (content != null) return new FragmentPosBinding((LinearLayout) rootView, ivClose, title, content);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
