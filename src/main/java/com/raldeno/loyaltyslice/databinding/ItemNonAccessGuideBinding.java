/*
 * Binds item_non_access_guide: a LinearLayout with a register button and image, a description,
 * step info and step title texts, and a title. inflate creates the tree and passes it to bind,
 * which looks up the six views one by one and throws as soon as one is missing. Each check builds
 * its own NullPointerException message from its own id. findViewById also matches the root itself,
 * not only the views below it.
 */
package com.raldeno.loyaltyslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.raldeno.loyaltyslice.R;

/** View binding of item_non_access_guide.xml. */
public final class ItemNonAccessGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnRegister;
    @NonNull
    public final ImageView ivRegister;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvStepInfo;
    @NonNull
    public final TextView tvStepTitle;
    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so every instance comes from bind with all six references already checked non-null.
     */
    private ItemNonAccessGuideBinding(@NonNull LinearLayout rootView, @NonNull Button btnRegister, @NonNull ImageView ivRegister, @NonNull TextView tvDescription, @NonNull TextView tvStepInfo, @NonNull TextView tvStepTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnRegister = btnRegister;
        this.ivRegister = ivRegister;
        this.tvDescription = tvDescription;
        this.tvStepInfo = tvStepInfo;
        this.tvStepTitle = tvStepTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNonAccessGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false gives a detached tree.
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params to the inflater; the root is added to it here when
     * attachToParent is true.
     */
    @NonNull
    public static ItemNonAccessGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_non_access_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in the order btn_register, iv_register, tv_description, tv_step_info,
     * tv_step_title, tv_title; only the first missing view is named, so a layout lacking two of
     * them reports one per run.
     */
    @NonNull
    public static ItemNonAccessGuideBinding bind(@NonNull View rootView) {
        Button btnRegister = rootView.findViewById(R.id.btn_register);
        if (btnRegister == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_register)));
        }
        ImageView ivRegister = rootView.findViewById(R.id.iv_register);
        if (ivRegister == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_register)));
        }
        TextView tvDescription = rootView.findViewById(R.id.tv_description);
        if (tvDescription == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_description)));
        }
        TextView tvStepInfo = rootView.findViewById(R.id.tv_step_info);
        if (tvStepInfo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_step_info)));
        }
        TextView tvStepTitle = rootView.findViewById(R.id.tv_step_title);
        if (tvStepTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_step_title)));
        }
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_title)));
        }
        // The cast requires a LinearLayout root and throws ClassCastException otherwise.
        return new ItemNonAccessGuideBinding((LinearLayout) rootView, btnRegister, ivRegister, tvDescription, tvStepInfo, tvStepTitle, tvTitle);
    }
}
