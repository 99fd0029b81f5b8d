/*
 * Binds the view_brand_exclusive layout: a LinearLayout root with a DrawableTextView title, two
 * LinearLayouts, and four groups named first to fourth, each made of a FrameLayout, an ImageView
 * and a TextView. inflate builds the root and passes it to bind, which resolves all fifteen
 * children by id before any binding object exists. A returned binding therefore has every field
 * filled, and callers reach the views through public final fields that are never reassigned.
 */
package com.raldeno.homeslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.appkit.ui.views.DrawableTextView;
import com.raldeno.homeslice.R;

public final class ViewBrandExclusiveBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final LinearLayout root;

    @androidx.annotation.NonNull
    public final ImageView ivFirst;

    @androidx.annotation.NonNull
    public final ImageView ivFourth;

    @androidx.annotation.NonNull
    public final ImageView ivSecond;

    @androidx.annotation.NonNull
    public final ImageView ivThird;

    @androidx.annotation.NonNull
    public final FrameLayout layoutFirst;

    @androidx.annotation.NonNull
    public final FrameLayout layoutFourth;

    @androidx.annotation.NonNull
    public final FrameLayout layoutSecond;

    @androidx.annotation.NonNull
    public final FrameLayout layoutThird;

    @androidx.annotation.NonNull
    public final LinearLayout llLineFirst;

    @androidx.annotation.NonNull
    public final LinearLayout llLineSecond;

    @androidx.annotation.NonNull
    public final TextView tvFirst;

    @androidx.annotation.NonNull
    public final TextView tvFourth;

    @androidx.annotation.NonNull
    public final TextView tvSecond;

    @androidx.annotation.NonNull
    public final TextView tvThird;

    @androidx.annotation.NonNull
    public final DrawableTextView tvTitle;

    /**
     * Takes views that are already resolved and does no lookup or null check itself, so code
     * calling it directly must supply views that match the layout.
     */
    public ViewBrandExclusiveBinding(@androidx.annotation.NonNull LinearLayout root,
            @androidx.annotation.NonNull ImageView ivFirst,
            @androidx.annotation.NonNull ImageView ivFourth,
            @androidx.annotation.NonNull ImageView ivSecond,
            @androidx.annotation.NonNull ImageView ivThird,
            @androidx.annotation.NonNull FrameLayout layoutFirst,
            @androidx.annotation.NonNull FrameLayout layoutFourth,
            @androidx.annotation.NonNull FrameLayout layoutSecond,
            @androidx.annotation.NonNull FrameLayout layoutThird,
            @androidx.annotation.NonNull LinearLayout llLineFirst,
            @androidx.annotation.NonNull LinearLayout llLineSecond,
            @androidx.annotation.NonNull TextView tvFirst, @androidx.annotation.NonNull TextView tvFourth,
            @androidx.annotation.NonNull TextView tvSecond, @androidx.annotation.NonNull TextView tvThird,
            @androidx.annotation.NonNull DrawableTextView tvTitle) {
        this.root = root;
        this.ivFirst = ivFirst;
        this.ivFourth = ivFourth;
        this.ivSecond = ivSecond;
        this.ivThird = ivThird;
        this.layoutFirst = layoutFirst;
        this.layoutFourth = layoutFourth;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.llLineFirst = llLineFirst;
        this.llLineSecond = llLineSecond;
        this.tvFirst = tvFirst;
        this.tvFourth = tvFourth;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.tvTitle = tvTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ViewBrandExclusiveBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        // With no parent, the inflated root is left detached and its XML layout params are not
        // resolved against a container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ViewBrandExclusiveBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for that
        // parent while still returning the layout root, which bind expects; the addView below
        // attaches the root only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.view_brand_exclusive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ViewBrandExclusiveBinding bind(@androidx.annotation.NonNull View rootView) {

        // id is declared outside the labeled block so it can still be read after a break.
        int id;
        missingId:
        {
            // Lookups follow the alphabetical order of the ids: iv_first, iv_fourth, iv_second,
            // iv_third, then layout_*, ll_line_*, tv_* and tv_title. The first missing id stops
            // the search and is the only one reported.
            id = R.id.iv_first;
            ImageView ivFirst = ViewBindings.findChildViewById(rootView, id);
            if (ivFirst == null) {
                break missingId;
            }

            id = R.id.iv_fourth;
            ImageView ivFourth = ViewBindings.findChildViewById(rootView, id);
            if (ivFourth == null) {
                break missingId;
            }

            id = R.id.iv_second;
            ImageView ivSecond = ViewBindings.findChildViewById(rootView, id);
            if (ivSecond == null) {
                break missingId;
            }

            id = R.id.iv_third;
            ImageView ivThird = ViewBindings.findChildViewById(rootView, id);
            if (ivThird == null) {
                break missingId;
            }

            id = R.id.layout_first;
            FrameLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst == null) {
                break missingId;
            }

            id = R.id.layout_fourth;
            FrameLayout layoutFourth = ViewBindings.findChildViewById(rootView, id);
            if (layoutFourth == null) {
                break missingId;
            }

            id = R.id.layout_second;
            FrameLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
            if (layoutSecond == null) {
                break missingId;
            }

            id = R.id.layout_third;
            FrameLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
            if (layoutThird == null) {
                break missingId;
            }

            id = R.id.ll_line_first;
            LinearLayout llLineFirst = ViewBindings.findChildViewById(rootView, id);
            if (llLineFirst == null) {
                break missingId;
            }

            id = R.id.ll_line_second;
            LinearLayout llLineSecond = ViewBindings.findChildViewById(rootView, id);
            if (llLineSecond == null) {
                break missingId;
            }

            id = R.id.tv_first;
            TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
            if (tvFirst == null) {
                break missingId;
            }

            id = R.id.tv_fourth;
            TextView tvFourth = ViewBindings.findChildViewById(rootView, id);
            if (tvFourth == null) {
                break missingId;
            }

            id = R.id.tv_second;
            TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
            if (tvSecond == null) {
                break missingId;
            }

            id = R.id.tv_third;
            TextView tvThird = ViewBindings.findChildViewById(rootView, id);
            if (tvThird == null) {
                break missingId;
            }

            id = R.id.tv_title;
            // tv_title must resolve to a DrawableTextView: findChildViewById is generic and takes
            // its type from this variable, so a plain TextView under this id would fail with
            // ClassCastException.
            DrawableTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded; the cast requires the root to be a
            // LinearLayout.
            return new ViewBrandExclusiveBinding((LinearLayout) rootView, ivFirst, ivFourth,
                    ivSecond, ivThird, layoutFirst, layoutFourth, layoutSecond, layoutThird,
                    llLineFirst, llLineSecond, tvFirst, tvFourth, tvSecond, tvThird, tvTitle);
        }
        // Reached only through a break; getResourceName converts the value left in id into its
        // package:type/entry name for the message, for example one ending in id/tv_third.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
