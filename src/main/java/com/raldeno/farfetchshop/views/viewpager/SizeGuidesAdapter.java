/*
 * Supplies a ViewPager with one size-guide fragment for each guide in the list, and uses each
 * guide's title as its page title. The count, the items and the titles are all read by position
 * from the same list.
 */
package com.raldeno.farfetchshop.views.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raldeno.farfetchshop.fragments.products.SimpleSizeGuideFragment;
import com.raldeno.farfetchshop.utils.helpers.SizeGuideHelper;

import java.util.List;

public class SizeGuidesAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is held by reference and not copied, so changes to the caller's list show up in the
     * next getCount and getItem calls.
     */
    private final List<SizeGuideHelper.SizeGuide> sizeGuides;

    public SizeGuidesAdapter(FragmentManager fm, List<SizeGuideHelper.SizeGuide> sizeGuides) {
        super(fm);
        this.sizeGuides = sizeGuides;
    }

    @Override
    public Fragment getItem(int position) {
        return SimpleSizeGuideFragment.newInstance(sizeGuides.get(position));
    }

    @Override
    public int getCount() {
        return sizeGuides.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return sizeGuides.get(position).getTitle();
    }

}
