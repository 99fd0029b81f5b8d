/*
 * View binding for the list_dynamic_landing_page_header layout, whose root is a single TextView.
 * Both inflate overloads inflate the layout unattached, add it to the parent if asked, then call
 * bind. bind casts the root to TextView and exposes it as both rootView and titleText.
 */
package com.raldeno.campaign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldeno.campaign.R;

import java.util.Objects;

public final class ListDynamicLandingPageHeaderBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;
    @NonNull
    public final TextView titleText;

    public ListDynamicLandingPageHeaderBinding(@NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = textView;
        this.titleText = textView2;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListDynamicLandingPageHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ListDynamicLandingPageHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The layout is inflated unattached so that inflate returns the TextView itself; with z
        // true, viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.list_dynamic_landing_page_header, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ListDynamicLandingPageHeaderBinding bind(@NonNull View view) {
        Objects.requireNonNull(view, "rootView");
        TextView textView = (TextView) view;
        // The layout has one view, so the same TextView fills both fields, and titleText ==
        // rootView.
        return new ListDynamicLandingPageHeaderBinding(textView, textView);
    }
}
