/*
 * Supplies the search screen's three gender pages, one SearchGenderFragment each for women, men
 * and kids. Fragment arguments are 0, 1 and 3, not the positions. Titles come from the application
 * context's strings. instantiateItem() narrows the return type so callers get the page fragment
 * without casting.
 */
package com.raldeno.farfetchshop.views.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.fragments.search.SearchGenderFragment;

public class SearchAdapter extends FragmentStatePagerAdapter {

    public SearchAdapter(final FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(final int position) {
        // Position 2 passes 3. Any position beyond 2 yields null, which getCount() keeps the pager
        // from asking for.
        switch (position) {
            case 0:
                return SearchGenderFragment.newInstance(0);
            case 1:
                return SearchGenderFragment.newInstance(1);
            case 2:
                return SearchGenderFragment.newInstance(3);
            default:
                return null;
        }
    }

    @Override
    public SearchGenderFragment instantiateItem(ViewGroup container, int position) {
        // The cast holds because getItem() only creates SearchGenderFragment instances. super
        // returns the existing fragment for the position when there is one.
        return (SearchGenderFragment) super.instantiateItem(container, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles match the page order women, men, kids. Other positions keep the empty string.
        String title = "";
        switch (position) {
            case 0:
                title = RaldenoShopApp.getContext().getString(R.string.designers_women);
                break;
            case 1:
                title = RaldenoShopApp.getContext().getString(R.string.designers_men);
                break;
            case 2:
                title = RaldenoShopApp.getContext().getString(R.string.designers_kids);
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
