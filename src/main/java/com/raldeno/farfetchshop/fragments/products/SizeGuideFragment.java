/*
 * Shows a list of size guides as pages of a non-swipeable view pager with tabs, the list
 * travelling to the fragment through its arguments under the "LIST" key set by newInstance.
 * onViewCreated looks up the tab layout and pager, and onActivityCreated then reads the list back,
 * attaches an adapter and links the tabs to the pager, so both views must already be found by
 * then. With exactly one guide the tab strip is hidden and the toolbar title combines that guide's
 * title and description; with several, the toolbar shows the first guide's title.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.FFParentDataSource;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.utils.helpers.SizeGuideHelper;
import com.raldeno.farfetchshop.views.ff.FFTabLayout;
import com.raldeno.farfetchshop.views.viewpager.SizeGuidesAdapter;
import com.raldeno.farfetchshop.views.widgets.viewpager.FFNonSwipeableViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that displays product's size guide information.
 * Extends {@link FFParentFragment}.
 *
 * @see FFParentFragment
 * @see com.raldeno.farfetchshop.utils.helpers.SizeGuideHelper
 * @see SizeGuidesAdapter
 */
@Deprecated
public class SizeGuideFragment extends FFParentFragment<FFParentDataSource> {

    private FFTabLayout tabLayout;
    private FFNonSwipeableViewPager viewPager;

    /**
     * Instantiates a new instance of SizeGuideFragment, that will be rendered based on the list
     * of {@link SizeGuideHelper.SizeGuide}s which is provided.
     */
    public static SizeGuideFragment newInstance(List<SizeGuideHelper.SizeGuide> sizeGuides) {

        SizeGuideFragment sizeGuideFragment = new SizeGuideFragment();
        Bundle args = new Bundle();

        // A Bundle stores Serializable values, so the list is stored as an ArrayList: an ArrayList
        // is passed through as it is, and any other List type is first copied into a new
        // ArrayList.
        if (sizeGuides instanceof ArrayList) {
            args.putSerializable("LIST", (ArrayList) sizeGuides);
        } else {
            args.putSerializable("LIST", new ArrayList<>(sizeGuides));
        }

        sizeGuideFragment.setArguments(args);
        return sizeGuideFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        return inflater.inflate(R.layout.fragment_size_guide, container, false);
    }

    @Override
    public int getResourceLayout() {
        // Returns the same layout that onCreateView inflates.
        return R.layout.fragment_size_guide;
    }

    @Override
    public void onReload() {
        // Do nothing.
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        List<SizeGuideHelper.SizeGuide> sizeGuides = getSizeGuides();

        // When the argument holds no list, no adapter is set and the tabs are still linked to the
        // pager below.
        if (sizeGuides != null) {
            SizeGuidesAdapter adapter = new SizeGuidesAdapter(getChildFragmentManager(), sizeGuides);
            viewPager.setAdapter(adapter);

            // only one tab
            if (sizeGuides.size() == 1) {
                // A single guide needs no tab strip, so it is hidden and the header string is
                // formatted with both the title and the description of guide 0.
                tabLayout.setVisibility(View.GONE);

                toolbar.setTitle(getString(R.string.product_size_guide_header, sizeGuides.get(0).getTitle(), sizeGuides.get(0).getDescription()));
            } else {
                toolbar.setTitle(sizeGuides.get(0).getTitle());
            }
        }

        // Runs after the adapter is set, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialise components.
        tabLayout = (FFTabLayout) view.findViewById(R.id.fragment_size_guide_tabs);
        viewPager = (FFNonSwipeableViewPager) view.findViewById(R.id.fragment_size_guide_view_pager);
    }

    @SuppressWarnings("unchecked")
    private List<SizeGuideHelper.SizeGuide> getSizeGuides() {
        // Unchecked cast: the value under "LIST" is the ArrayList stored by newInstance.
        return (List<SizeGuideHelper.SizeGuide>) getArguments().getSerializable("LIST");
    }

}
