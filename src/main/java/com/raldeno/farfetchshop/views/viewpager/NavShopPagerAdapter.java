/*
 * Supplies three shop navigation pages, one ShopGenderNavFragment each for women, men and kids.
 * The page at position 2 gets argument 3, so fragment arguments are 0, 1 and 3 rather than the
 * positions. Titles come from the Resources given at construction. instantiateItem() narrows the
 * return type so callers can reach the page fragment without casting.
 */
package com.raldeno.farfetchshop.views.viewpager;

import android.content.res.Resources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.fragments.navigation.ShopGenderNavFragment;

public class NavShopPagerAdapter extends FragmentStatePagerAdapter {

    private final Resources resources;

    public NavShopPagerAdapter(FragmentManager fm, Resources resources) {
        super(fm);

        this.resources = resources;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 2 return null. getCount() keeps the pager within that range.
        ShopGenderNavFragment shopGenderNavFragment = null;

        switch (position) {
            case 0:
                shopGenderNavFragment = ShopGenderNavFragment.newInstance(0);
                break;
            case 1:
                shopGenderNavFragment = ShopGenderNavFragment.newInstance(1);
                break;
            case 2:
                // The kids page passes 3, not its position 2.
                shopGenderNavFragment = ShopGenderNavFragment.newInstance(3);
                break;
        }

        return shopGenderNavFragment;
    }

    @Override
    public ShopGenderNavFragment instantiateItem(ViewGroup container, int position) {
        // The cast holds because getItem() only creates ShopGenderNavFragment instances. super
        // returns the existing fragment for the position when there is one.
        return (ShopGenderNavFragment) super.instantiateItem(container, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles use the same designers strings and order as the other gender pagers. Any other
        // position falls through to an empty title.
        switch (position) {
            case 0:
                return resources.getString(R.string.designers_women);
            case 1:
                return resources.getString(R.string.designers_men);
            case 2:
                return resources.getString(R.string.designers_kids);
            default:
                break;
        }
        return "";
    }

    @Override
    public int getCount() {
        return 3;
    }
}
