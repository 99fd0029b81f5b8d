/*
 * Binds the fragment_security_code_error layout, a ConstraintLayout root that contains one alert
 * message view. bind finds that child by ID as a plain View and hands it to
 * ViewAlertMessageBinding.bind. The resulting nested binding is stored, so callers reach the
 * alert's own views through it. inflate reads the layout and delegates to bind.
 */
package com.raldeno.loginslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.loginslice.R;

public final class FragmentSecurityCodeErrorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ViewAlertMessageBinding alertMessageBinding;

    public FragmentSecurityCodeErrorBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewAlertMessageBinding alertMessageBinding) {
        this.rootView = rootView;
        this.alertMessageBinding = alertMessageBinding;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSecurityCodeErrorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.view_alert_message;
            // Only the child's presence is checked here. Nothing catches exceptions from the
            // nested bind below, so they reach the caller unchanged.
            View alertMessageBinding = ViewBindings.findChildViewById(rootView, id);
            if (alertMessageBinding == null) {
                break missingId;
            }
            ViewAlertMessageBinding binding = ViewAlertMessageBinding.bind(alertMessageBinding);
            // The root cast comes after the nested bind, so a nested failure is reported before a
            // wrong root type would be.
            return new FragmentSecurityCodeErrorBinding((ConstraintLayout) rootView, binding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentSecurityCodeErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSecurityCodeErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {

        // With attachToRoot false, parent only provides layout params. attachToParent true then
        // calls addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_security_code_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
