/*
 * Wraps one inflated return-policy layout, holding its root ConstraintLayout and the single
 * ImageView inside it. Both inflate overloads end in bind, and a view inflated elsewhere can also
 * be passed straight to bind. bind looks the image up by id and either builds the holder or
 * throws.
 */
package com.raldeno.orderslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.raldeno.orderslice.R;

public final class ViewOrderDetailReturnPolicyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivOrderReturn;

    public ViewOrderDetailReturnPolicyBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivOrderReturn) {
        this.rootView = rootView;
        this.ivOrderReturn = ivOrderReturn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewOrderDetailReturnPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewOrderDetailReturnPolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and calling addView afterwards gives the same tree as attaching
        // directly, but parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_order_detail_return_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewOrderDetailReturnPolicyBinding bind(@NonNull View rootView) {
        // Holds the field name of the view that was not found
        String missingId;
        missingId: {
            missingId = "ivOrderReturn";
            ImageView ivOrderReturn = rootView.findViewById(R.id.iv_order_return);
            if (ivOrderReturn == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a ConstraintLayout raises
            // ClassCastException here.
            return new ViewOrderDetailReturnPolicyBinding((ConstraintLayout) rootView, ivOrderReturn
            );
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
