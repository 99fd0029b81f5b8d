/*
 * Supplies a ViewPager with three ExploreByGenderFragment pages, titled with the women, men and
 * kids strings, and FragmentStatePagerAdapter recreates the pages as needed.
 */
package com.raldeno.farfetchshop.features.explore.gender;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.raldeno.farfetchshop.R;

public class ExploreByGenderPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;

    public ExploreByGenderPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return ExploreByGenderFragment.newInstance(0);
            case 1:
                return ExploreByGenderFragment.newInstance(1);
            case 2:
                // The third page passes gender argument 3, not 2, so position and gender value
                // differ here.
                return ExploreByGenderFragment.newInstance(3);
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.designers_women);
            case 1:
                return context.getString(R.string.designers_men);
            case 2:
                return context.getString(R.string.designers_kids);
            default:
                return "";
        }
    }

    @Override
    public @NonNull
    ExploreByGenderFragment instantiateItem(ViewGroup container, int position) {
        return (ExploreByGenderFragment) super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        // Must stay in step with getItem and getPageTitle; any position past 2 would give a null
        // fragment.
        return 3;
    }
}
