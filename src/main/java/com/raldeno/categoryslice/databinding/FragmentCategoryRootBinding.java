/*
 * Maps the fragment_category_root layout, a LinearLayout root with an error FrameLayout, a gender
 * TabLayout and a category ViewPager2, onto final fields. Both inflate overloads build the tree
 * and pass it to bind, which looks each child up by ID in a fixed order and fails on the first one
 * absent. getRoot returns the LinearLayout that was passed to bind.
 */
package com.raldeno.categoryslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.raldeno.categoryslice.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentCategoryRootBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout flErrorContainer;

    @NonNull
    public final TabLayout tlGender;

    @NonNull
    public final ViewPager2 vpCategory;

    public FragmentCategoryRootBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout flErrorContainer,
            @NonNull TabLayout tlGender,
            @NonNull ViewPager2 vpCategory
    ) {
        this.rootView = rootView;
        this.flErrorContainer = flErrorContainer;
        this.tlGender = tlGender;
        this.vpCategory = vpCategory;
    }

    @NonNull
    public static FragmentCategoryRootBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failed one it still holds the missing
        // view's ID; e.g. if tl_gender is absent, the nested checks stop there, vp_category is
        // never searched, and the exception names tl_gender.
        int id;
        id = R.id.fl_error_container;
        FrameLayout flErrorContainer = ViewBindings.findChildViewById(rootView, id);
        if (flErrorContainer != null) {
            id = R.id.tl_gender;
            TabLayout tlGender = ViewBindings.findChildViewById(rootView, id);
            if (tlGender != null) {
                id = R.id.vp_category;
                ViewPager2 vpCategory = ViewBindings.findChildViewById(rootView, id);
                if (vpCategory != null) {
                    // All three children were found; the cast requires the layout's root to be a
                    // LinearLayout, otherwise a ClassCastException is thrown instead of a binding.
                    return new FragmentCategoryRootBinding(
                            (LinearLayout) rootView,
                            flErrorContainer,
                            tlGender,
                            vpCategory
                    );
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FragmentCategoryRootBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's own layout attributes from the XML are not applied and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentCategoryRootBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.fragment_category_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
