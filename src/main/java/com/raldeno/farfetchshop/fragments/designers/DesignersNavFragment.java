/*
 * Shows designers in a tabbed ViewPager that switches between a hub layout and a designers list
 * layout. The factory stores toolbar type, gender, hub-disabled flag and source page in the
 * arguments. onActivityCreated reads them back, builds the DesignersAdapter with the current
 * hubMode and picks the opening tab. designersListMode() leaves the hub and saves the toolbar nav
 * type, and back or navigation clicks call showHub() to restore it unless the hub is disabled.
 * errorCount allows one full error screen per load; refreshData, designersListMode and showHub
 * reset it.
 */
package com.raldeno.farfetchshop.fragments.designers;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.raldeno.branding.FFbTabLayout;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.views.viewpager.DesignersAdapter;

public class DesignersNavFragment extends FFParentFragment<DesignersNavPresenter> implements DesignersNavCallback {

    @SuppressWarnings("unused")
    public static final String TAG = DesignersNavFragment.class.getSimpleName();
    private static final String GENDER = "GENDER";
    private static final String HUB_DISABLED = "HUB_DISABLED";
    private static final String PAGE_FROM = "PAGE_FROM";

    private FFbTabLayout tabLayout;
    private ViewPager pager;
    private DesignersAdapter adapter;
    /**
     * Number of full error screens shown since the last reset; from the second error on,
     * showErrorScreen falls back to a snackbar.
     */
    private int errorCount = 0;
    /**
     * True while the adapter shows the hub, false in list mode or when the hub is disabled by
     * argument.
     */
    private boolean hubMode = true;
    /**
     * The toolbar nav type the hub had before designersListMode() set its fixed type.
     */
    private int hubNavType;

    @NonNull
    public static DesignersNavFragment newInstance(int toolbarType, int gender,
                                                   @Nullable final Constants.AppPage pageFrom) {
        // Passes hubDisabled as false, so back and navigation clicks from the list return to the
        // hub.
        return newInstance(toolbarType, gender, pageFrom,false);
    }

    @NonNull
    public static DesignersNavFragment newInstance(int toolbarType, int gender,
                                                   @Nullable final Constants.AppPage pageFrom, boolean hubDisabled) {
        Bundle arguments = new Bundle();
        arguments.putInt("TOOLBAR_NAV_TYPE", toolbarType);
        arguments.putInt(GENDER, gender);
        arguments.putBoolean(HUB_DISABLED, hubDisabled);
        arguments.putSerializable(PAGE_FROM, pageFrom);

        DesignersNavFragment fragment = new DesignersNavFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_designers;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = view.findViewById(R.id.tab_layout_designers);
        pager = view.findViewById(R.id.pager_designers);
    }

    @Override
    public boolean onBackPress() {
        // In list mode with the hub allowed, back returns to the hub and consumes the event;
        // otherwise the parent handles it and the last fragment operation is popped as well.
        if (!hubMode && !isHubDisabled()) {
            removeError();
            showHub();
            return true;
        } else {
            boolean backPress = super.onBackPress();

            getActivityCallback().executeFragOperation(
                    new FragOperation(FragOperation.OP.POP_LAST));

            return backPress;
        }
    }

    @Override
    protected void onNavigationClick() {
        if (!hubMode && !isHubDisabled()) {
            removeError();
            showHub();
        } else {
            super.onNavigationClick();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // -1 means no override, and the toolbar keeps its current nav type.
        int toolbarTypeArgument = getToolbarTypeArgument();

        if (toolbarTypeArgument != -1) {
            mFFbToolbar.changeNavType(toolbarTypeArgument);
        }

        // Must run before the adapter is built, because the adapter receives hubMode in its
        // constructor; a disabled hub opens straight into list mode.
        if (isHubDisabled()) {
            hubMode = false;
        }

        adapter = new DesignersAdapter(getChildFragmentManager(), getPageFrom(), hubMode);
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(pager);

        // Select the tab matching the gender argument
        switch (getGender()) {
            // Gender 0 opens tab 0, 1 opens tab 1 and 3 opens tab 2. Any other value, including
            // the -1 from a missing argument, leaves the pager on its first page.
            case 0:
                pager.setCurrentItem(0);
                break;
            case 1:
                pager.setCurrentItem(1);
                break;
            case 3:
                pager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void showErrorScreen(String message) {
        if (errorCount == 0) {
            errorCount++;
            super.showErrorScreen(message);
        } else {
            // Errors after the first show only a snackbar, so the pages are not replaced by a
            // second error screen.
            showSnackBar(message, 1);
        }
    }

    @Override
    public void refreshData() {
        // Cleared so that a failure of this reload can show the full error screen again.
        errorCount = 0;
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Returns the page fragment at each position, and only
                // DesignersListByGenderFragment pages are asked to reload; with a null adapter
                // nothing happens.
                Object object = adapter.instantiateItem(pager, i);
                if (object instanceof DesignersListByGenderFragment) {
                    ((DesignersListByGenderFragment) object).loadDesigners();
                }
            }
        }
    }

    /**
     * Requires onActivityCreated to have run, since adapter and toolbar are used directly. The nav
     * type is read before changeNavType(1), so hubNavType holds the hub's value and not 1.
     */
    public void designersListMode() {
        hubMode = false;
        adapter.setIsHub(hubMode);
        adapter.notifyDataSetChanged();
        hubNavType = mFFbToolbar.getNavType();
        mFFbToolbar.changeNavType(1);
        errorCount = 0;
    }

    /**
     * Runs only when hubMode is false and the hub is not disabled, a state only
     * designersListMode() produces, so hubNavType has been set by then.
     */
    private void showHub() {
        hubMode = true;
        adapter.setIsHub(hubMode);
        adapter.notifyDataSetChanged();
        // Restores the nav type the hub had, replacing the fixed type set by designersListMode().
        mFFbToolbar.changeNavType(hubNavType);
        errorCount = 0;
    }

    private int getGender() {
        // Returns -1 when there are no arguments or no GENDER key, which selects no tab case.
        return getArguments() != null ? getArguments().getInt(GENDER, -1) : -1;
    }

    private boolean isHubDisabled() {
        return getArguments() != null && getArguments().getBoolean(HUB_DISABLED, false);
    }

    private Constants.AppPage getPageFrom() {
        return getArguments() != null ? (Constants.AppPage)getArguments().getSerializable(PAGE_FROM) : null;
    }
}
