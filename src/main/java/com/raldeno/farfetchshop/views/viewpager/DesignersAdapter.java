/*
 * Supplies the three gender pages of the designers screens: women, men and kids, at positions 0, 1
 * and 2. The constructor chosen fixes the mode. The listener constructor produces
 * DesignersByGenderFragment pages. The other produces hub or list fragments depending on isHub,
 * which setIsHub() can change. Because getItemPosition() always returns POSITION_NONE,
 * notifyDataSetChanged() rebuilds every page, so a changed isHub takes effect then.
 */
package com.raldeno.farfetchshop.views.viewpager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.fragments.designers.DesignersByGenderFragment;
import com.raldeno.farfetchshop.fragments.designers.DesignersHubByGenderFragment;
import com.raldeno.farfetchshop.fragments.designers.DesignersListByGenderFragment;
import com.raldeno.common.Constants;

public class DesignersAdapter extends FragmentStatePagerAdapter {

    /**
     * This AppPage comes from the common package. pageFrom uses the app's own AppPage type.
     */
    private Constants.AppPage pageType;
    private boolean isHub;
    private DesignersByGenderFragment.DesignersByGenderListener listener;
    private com.raldeno.farfetchshop.Constants.AppPage pageFrom;

    /**
     * Hub or list mode. listener stays null, so getItem() takes the isHub branch.
     */
    public DesignersAdapter(final FragmentManager fm, final Constants.AppPage pageType,
                            final boolean isHub) {
        super(fm);
        this.pageType = pageType;
        this.isHub = isHub;
    }

    /** Pages of the older designers screen, each reporting its load to listener. */
    public DesignersAdapter(final FragmentManager fm, final DesignersByGenderFragment.DesignersByGenderListener listener,
                            final com.raldeno.farfetchshop.Constants.AppPage pageFrom) {
        super(fm);
        this.listener = listener;
        this.pageFrom = pageFrom;
    }

    /** The page fragment at position, the one already created when there is one. */
    public Object getItemAt(final ViewGroup container, final int position) {
        return instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(final int position) {
        // A non-null listener wins over isHub, so the listener constructor always yields
        // DesignersByGenderFragment pages.
        if (listener != null) {
            return DesignersByGenderFragment.newInstance(position, listener, pageFrom);
        }
        // The list fragment takes the utils AppPage type, so pageType is converted by constant
        // name. null passes through as null, and a name missing from that enum makes valueOf throw
        // IllegalArgumentException.
        return isHub
                ? DesignersHubByGenderFragment.newInstance(position, pageType)
                : DesignersListByGenderFragment.newInstance(position, pageType == null ? null
                        : com.raldeno.farfetchshop.utils.Constants.AppPage.valueOf(pageType.name()));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the page order women, men, kids. Other positions get an empty string.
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

    /**
     * Only fragments created by getItem() afterwards see the new flag. Calling
     * notifyDataSetChanged() after this recreates the existing pages.
     */
    public void setIsHub(boolean isHub) {
        this.isHub = isHub;
    }

    @Override
    public int getItemPosition(Object object) {
        // Causes adapter to reload all Fragments when
        // notifyDataSetChanged is called
        return POSITION_NONE;
    }
}
