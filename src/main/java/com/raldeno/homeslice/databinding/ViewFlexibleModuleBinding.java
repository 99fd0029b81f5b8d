/*
 * Binds the view_flexible_module layout to typed references: a ConstraintLayout root plus a
 * NestedRecycleViewScrollableHost, an Indicator, two TextSwitchers, a TextView and a ViewPager2.
 * The field set and lookup order match ViewCommunityBinding, but inflation reads
 * view_flexible_module, so the two bindings serve different layouts that share the same ids. Both
 * inflate overloads return through bind, which builds the object only after all six lookups
 * succeed and otherwise throws, naming the missing id.
 */
package com.raldeno.homeslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.raldeno.appkit.ui.viewpager.indicator.Indicator;
import com.raldeno.homeslice.R;
import com.raldeno.pandakit.ui.NestedRecycleViewScrollableHost;

public final class ViewFlexibleModuleBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout root;

    /**
     * Filled from the host_vp id; bind must keep using that id for this field.
     */
    @androidx.annotation.NonNull
    public final NestedRecycleViewScrollableHost host;

    @androidx.annotation.NonNull
    public final Indicator indicator;

    @androidx.annotation.NonNull
    public final TextSwitcher tsDecSubTitle;

    @androidx.annotation.NonNull
    public final TextSwitcher tsDecTitle;

    @androidx.annotation.NonNull
    public final TextView tvTitle;

    @androidx.annotation.NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores the views exactly as given, without lookups or null checks; bind is the path that
     * ensures each argument was actually found in the layout.
     */
    public ViewFlexibleModuleBinding(@androidx.annotation.NonNull ConstraintLayout root,
            @androidx.annotation.NonNull NestedRecycleViewScrollableHost host,
            @androidx.annotation.NonNull Indicator indicator,
            @androidx.annotation.NonNull TextSwitcher tsDecSubTitle,
            @androidx.annotation.NonNull TextSwitcher tsDecTitle,
            @androidx.annotation.NonNull TextView tvTitle, @androidx.annotation.NonNull ViewPager2 viewPager) {
        this.root = root;
        this.host = host;
        this.indicator = indicator;
        this.tsDecSubTitle = tsDecSubTitle;
        this.tsDecTitle = tsDecTitle;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ViewFlexibleModuleBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        // A null parent leaves the inflated root unattached and without layout params derived from
        // a parent.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ViewFlexibleModuleBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root rather than parent; attaching
        // then happens through addView only when attachToParent is true, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.view_flexible_module, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ViewFlexibleModuleBinding bind(@androidx.annotation.NonNull View rootView) {

        int id;
        // The label lets any failed lookup skip straight to the throw below, while id keeps the
        // value of the failing step.
        missingId:
        {
            id = R.id.host_vp;
            NestedRecycleViewScrollableHost host = ViewBindings.findChildViewById(rootView, id);
            if (host == null) {
                break missingId;
            }

            id = R.id.indicator;
            Indicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.ts_dec_sub_title;
            TextSwitcher tsDecSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tsDecSubTitle == null) {
                break missingId;
            }

            id = R.id.ts_dec_title;
            TextSwitcher tsDecTitle = ViewBindings.findChildViewById(rootView, id);
            if (tsDecTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewPager;
            // The last lookup; getting past it means all six children were found.
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new ViewFlexibleModuleBinding((ConstraintLayout) rootView, host, indicator,
                    tsDecSubTitle, tsDecTitle, tvTitle, viewPager);
        }
        // The message takes the resource name of id, for example one ending in id/ts_dec_title
        // when that TextSwitcher is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
