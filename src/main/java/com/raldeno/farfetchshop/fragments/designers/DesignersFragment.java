/*
 * Hosts the designer tabs in a ViewPager with a tab strip and coordinates their loading. Each page
 * reports through onContentLoaded. loadedCount tallies those reports, and when it equals the
 * adapter's page count the fragment reports a result, stops the loading state and resets both
 * counters. onRefresh resets the counters and asks every DesignersByGenderFragment page to reload.
 * The starting tab comes from the GENDER argument.
 */
package com.raldeno.farfetchshop.fragments.designers;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.FFParentDataSource;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.views.ff.FFTabLayout;
import com.raldeno.farfetchshop.views.viewpager.DesignersAdapter;

public class DesignersFragment extends FFParentFragment<FFParentDataSource> implements DesignersByGenderFragment.DesignersByGenderListener {

    private FFTabLayout tabLayout;
    private ViewPager viewPager;
    private DesignersAdapter pagerAdapter;
    /**
     * Gate for onResult: at 0 the next result is forwarded to the base class, after which further
     * results are dropped until a refresh or a completed round resets it.
     */
    private int loadStarted = 0;
    /**
     * Pages that have reported since the last reset.
     */
    private int loadedCount = 0;

    public static DesignersFragment newInstance(int toolbarType, int selectedGender, Constants.AppPage pageFrom) {
        Bundle extras = new Bundle();
        extras.putInt("TOOLBAR_TYPE", toolbarType);
        extras.putInt("GENDER", selectedGender);
        extras.putSerializable("PAGE_FROM", pageFrom);
        DesignersFragment designersFragment = new DesignersFragment();
        designersFragment.setArguments(extras);
        return designersFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = (FFTabLayout) view.findViewById(R.id.designers_list_tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.designers_list_view_pager);
    }

    @Override
    public void onResult(boolean success, String errorMessage) {
        if (loadStarted == 0) {
            loadStarted++;
            super.onResult(success, errorMessage);
        }
    }

    @Override
    public void onRefresh() {
        if (pagerAdapter != null) {
            setLoading(true);
            loadStarted = 0;
            loadedCount = 0;
            // Only pages that are DesignersByGenderFragment instances are refreshed; getItemAt
            // looks each page up through the pager.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Object item = pagerAdapter.getItemAt(viewPager, i);
                if (item instanceof DesignersByGenderFragment) {
                    ((DesignersByGenderFragment) item).refreshContent();
                }
            }
        }
    }

    @Override
    protected boolean isPullToRefreshEnabled() {
        return false;
    }

    @Override
    public void onContentLoaded() {
        loadedCount++;
        // Example with three pages: the third call brings loadedCount to 3, calls onResult
        // (forwarded only if loadStarted is still 0), stops loading and resets both counters for
        // the next round.
        if (loadedCount == pagerAdapter.getCount()) {
            onResult(false, "DesignersFragment");
            setLoading(false);
            loadStarted = 0;
            loadedCount = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131427395, container, false);
    }

    @Override
    public int getResourceLayout() {
        // Same layout id that onCreateView inflates.
        return 2131427395;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pagerAdapter = new DesignersAdapter(getChildFragmentManager(), this, getPageFrom());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so off-screen tabs stay
        // attached for onRefresh and their load reports.
        viewPager.setOffscreenPageLimit(3);

        tabLayout.setupWithViewPager(viewPager);

        int gender = getGender();
        // Maps GENDER to a tab: 0 to the first, 1 to the second, 3 to the third; any other value,
        // including the missing-argument default of -1, leaves the pager on its first page.
        switch (gender) {
            case 0:
                viewPager.setCurrentItem(0);
                break;

            case 1:
                viewPager.setCurrentItem(1);
                break;

            case 3:
                viewPager.setCurrentItem(2);
                break;

            default:
                break;
        }
    }

    private int getGender() {
        return getArguments() != null ? getArguments().getInt("GENDER", -1) : -1;
    }

    private Constants.AppPage getPageFrom() {
        return getArguments() != null ? (Constants.AppPage) getArguments().getSerializable("PAGE_FROM") : null;
    }
}
