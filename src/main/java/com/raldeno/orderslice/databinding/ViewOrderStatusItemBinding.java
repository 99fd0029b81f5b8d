/*
 * Binds the order status item layout: inflate inflates R.layout.view_order_status_item, attaches
 * it to the parent only when asked, and hands the root to bind. bind finds the icon, the left and
 * right line images and the status text by id, then builds the object. A missing view stops bind
 * with a NullPointerException naming that view's id, so a returned binding always holds all four
 * views.
 */
package com.raldeno.orderslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.orderslice.R;

public final class ViewOrderStatusItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    /**
     * lineLeft and lineRight are looked up under iv_line_left and iv_line_right; the field names
     * differ from the ids, and an error message shows the id form.
     */
    @NonNull
    public final ImageView lineLeft;

    @NonNull
    public final ImageView lineRight;

    @NonNull
    public final TextView statusText;

    public ViewOrderStatusItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull ImageView lineLeft, @NonNull ImageView lineRight,
            @NonNull TextView statusText) {
        this.rootView = rootView;
        this.icon = icon;
        this.lineLeft = lineLeft;
        this.lineRight = lineRight;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewOrderStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails at parent.addView; pass a parent whenever the
     * root should take layout parameters from it.
     */
    @NonNull
    public static ViewOrderStatusItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_order_status_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewOrderStatusItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.iv_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.iv_line_left;
            ImageView lineLeft = ViewBindings.findChildViewById(rootView, id);
            if (lineLeft == null) {
                break missingId;
            }

            id = R.id.iv_line_right;
            ImageView lineRight = ViewBindings.findChildViewById(rootView, id);
            if (lineRight == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a ConstraintLayout; any other root
            // type throws ClassCastException here, after all four lookups have passed.
            return new ViewOrderStatusItemBinding((ConstraintLayout) rootView, icon, lineLeft,
                    lineRight, statusText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
