/*
 * Binds the view_community layout, a ConstraintLayout root holding a ViewPager2, a
 * NestedRecycleViewScrollableHost, an Indicator, two TextSwitchers and a title TextView, all
 * resolved by id. The inflate overloads create the root and funnel into bind, which checks each
 * child in turn and throws on the first absent one, so callers never receive a partly filled
 * binding. The fields are public and final, giving direct access to each view for as long as the
 * binding is held.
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

public final class ViewCommunityBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout root;

    /**
     * Filled from the host_vp id, not from an id named host; renaming either side must keep that
     * pairing in bind.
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

    public ViewCommunityBinding(@androidx.annotation.NonNull ConstraintLayout root,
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
    public static ViewCommunityBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the result wraps a detached root view.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ViewCommunityBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root instead of parent;
        // attachToParent true then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.view_community, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ViewCommunityBinding bind(@androidx.annotation.NonNull View rootView) {

        int id;
        missingId:
        {
            // Each step sets id before the search, so after a break id names exactly the view that
            // failed, in the order host_vp, indicator, ts_dec_sub_title, ts_dec_title, tv_title,
            // viewPager.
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
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root class throws
            // ClassCastException.
            return new ViewCommunityBinding((ConstraintLayout) rootView, host, indicator,
                    tsDecSubTitle, tsDecTitle, tvTitle, viewPager);
        }
        // getResourceName yields a package:type/entry string, for example one ending in
        // id/indicator when that lookup failed; an id unknown to the resources would instead throw
        // Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
