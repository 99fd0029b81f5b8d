/*
 * Wraps the fragment_non_personal_use layout, a ConstraintLayout root containing an app kit
 * Button, a ScrollView and a content TextView. inflate creates the views and bind resolves each
 * required child by ID; a missing one stops binding with a NullPointerException that names it. The
 * fields are final and set only by the constructor, so a binding always refers to one view tree.
 */
package com.raldeno.checkoutslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.Button;
import com.raldeno.checkoutslice.R;

public final class FragmentNonPersonalUseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button gotoBagButton;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView contentText;

    public FragmentNonPersonalUseBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button gotoBagButton,
            @NonNull ScrollView scrollView,
            @NonNull TextView contentText
    ) {
        this.rootView = rootView;
        this.gotoBagButton = gotoBagButton;
        this.scrollView = scrollView;
        this.contentText = contentText;
    }

    @NonNull
    public static FragmentNonPersonalUseBinding bind(@NonNull View rootView) {
        int id;
        // The field names differ from the layout IDs: btn_goto_bag fills gotoBagButton,
        // scroll_view fills scrollView and tv_content fills contentText.
        id = R.id.btn_goto_bag;
        Button gotoBagButton = ViewBindings.findChildViewById(rootView, id);
        if (gotoBagButton != null) {
            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView != null) {
                id = R.id.tv_content;
                TextView contentText = ViewBindings.findChildViewById(rootView, id);
                if (contentText != null) {
                    return new FragmentNonPersonalUseBinding(
                            (ConstraintLayout) rootView,
                            gotoBagButton,
                            scrollView,
                            contentText
                    );
                }
            }
        }
        // Reached when any lookup returned null; id then holds the ID of the first missing view in
        // the order btn_goto_bag, scroll_view, tv_content.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FragmentNonPersonalUseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentNonPersonalUseBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.fragment_non_personal_use, parent, false);
        // Attaching happens here rather than inside inflater.inflate because an attached inflate
        // returns parent, and bind needs the ConstraintLayout root itself.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
