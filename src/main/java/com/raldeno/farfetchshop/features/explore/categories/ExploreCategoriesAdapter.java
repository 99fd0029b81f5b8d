/*
 * Feeds a ViewPager three pages, each an ExploreCategoriesGenderFragment built with a numeric
 * argument, and supplies localized women, men and kids tab titles from the stored context.
 * getCount, getItem and getPageTitle must agree on positions 0 to 2. instantiateItem narrows the
 * returned type so callers get the page fragment without casting.
 */
package com.raldeno.farfetchshop.features.explore.categories;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.raldeno.farfetchshop.R;

/**
 * An adapter backing the ViewPager showing the Explore tabs
 */
public class ExploreCategoriesAdapter extends FragmentStatePagerAdapter
{
    private final Context context;

    ExploreCategoriesAdapter(FragmentManager manager, Context context)
    {
        super(manager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position)
    {
        switch(position)
        {
            case 0:
                return ExploreCategoriesGenderFragment.newInstance(0);
            case 1:
                return ExploreCategoriesGenderFragment.newInstance(1);
            case 2:
                // The third page passes 3, not 2, to newInstance, so the argument is not the page
                // index here.
                return ExploreCategoriesGenderFragment.newInstance(3);
            default:
                // The pager only asks for positions below getCount, so this branch is not reached
                // while the count stays at 3.
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        switch(position)
        {
            case 0:
                return context.getString(R.string.women);
            case 1:
                return context.getString(R.string.men);
            case 2:
                return context.getString(R.string.kids);
            default:
                return "";
        }
    }

    @Override
    @NonNull
    public ExploreCategoriesGenderFragment instantiateItem(ViewGroup container, int position)
    {
        // The cast holds because getItem only ever creates ExploreCategoriesGenderFragment for
        // positions below getCount.
        return (ExploreCategoriesGenderFragment) super.instantiateItem(container, position);
    }

    @Override
    public int getCount()
    {
        // Must stay in step with the cases in getItem and getPageTitle. A larger count would hand
        // the pager a null fragment and an empty title.
        return 3;
    }
}
