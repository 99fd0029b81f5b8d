/*
 * Wraps an inflated fragment_size_guide view tree so callers get typed references to its tab
 * layout, its non-swipeable view pager and its RecyclerView instead of repeated lookups. Callers
 * either use inflate, which builds the tree and hands its root to bind, or pass a root they
 * already hold straight to bind. bind finds each child by ID and throws a NullPointerException
 * naming the first ID it cannot find. A binding that does get built therefore holds every one of
 * the three views. The root must be a FrameLayout because bind casts it.
 */
package com.raldeno.productslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.raldeno.farfetchshop.views.ff.FFTabLayout;
import com.raldeno.farfetchshop.views.widgets.viewpager.FFNonSwipeableViewPager;
import com.raldeno.productslice.R;

/** View binding of fragment_size_guide.xml. */
public final class FragmentSizeGuideBinding implements ViewBinding {
    /**
     * Kept private and returned only through getRoot, which narrows the ViewBinding contract to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FFTabLayout fragmentSizeGuideTabs;
    @NonNull
    public final FFNonSwipeableViewPager fragmentSizeGuideViewPager;
    @NonNull
    public final RecyclerView rvSizeGuide;

    private FragmentSizeGuideBinding(@NonNull FrameLayout rootView, @NonNull FFTabLayout fragmentSizeGuideTabs, @NonNull FFNonSwipeableViewPager fragmentSizeGuideViewPager, @NonNull RecyclerView rvSizeGuide) {
        this.rootView = rootView;
        this.fragmentSizeGuideTabs = fragmentSizeGuideTabs;
        this.fragmentSizeGuideViewPager = fragmentSizeGuideViewPager;
        this.rvSizeGuide = rvSizeGuide;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSizeGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout attributes for a parent are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSizeGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the parent only supplies layout params
        // here; the root is added separately, and parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.fragment_size_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSizeGuideBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order, so if both the tabs and the RecyclerView are absent the
        // message names the tabs ID, the first one checked.
        FFTabLayout fragmentSizeGuideTabs = rootView.findViewById(R.id.fragment_size_guide_tabs);
        if (fragmentSizeGuideTabs == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.fragment_size_guide_tabs)));
        }
        FFNonSwipeableViewPager fragmentSizeGuideViewPager = rootView.findViewById(R.id.fragment_size_guide_view_pager);
        if (fragmentSizeGuideViewPager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.fragment_size_guide_view_pager)));
        }
        RecyclerView rvSizeGuide = rootView.findViewById(R.id.rv_size_guide);
        if (rvSizeGuide == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rv_size_guide)));
        }
        // A root that is not a FrameLayout makes this cast throw ClassCastException even though
        // all three children were found.
        return new FragmentSizeGuideBinding((FrameLayout) rootView, fragmentSizeGuideTabs, fragmentSizeGuideViewPager, rvSizeGuide);
    }
}
