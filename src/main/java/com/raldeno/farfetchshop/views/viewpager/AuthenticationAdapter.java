/*
 * Supplies the authentication pager's two pages: sign-in at position 0 and create-account at
 * position 1. Titles come from application string resources. The AuthenticationView given at
 * construction is handed to the create-account fragment, which can query the host's frame view
 * size and position through it.
 */
package com.raldeno.farfetchshop.views.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.fragments.authentication.CreateAccountFragment;
import com.raldeno.farfetchshop.fragments.authentication.SignInFragment;

public class AuthenticationAdapter extends FragmentStatePagerAdapter {

    /**
     * The host screen, passed unchanged to each new CreateAccountFragment.
     */
    private final AuthenticationView authenticationView;



    public AuthenticationAdapter(final FragmentManager fm, final AuthenticationView authenticationView) {
        super(fm);

        this.authenticationView = authenticationView;
    }

    @Override
    public Fragment getItem(final int position) {
        switch (position) {
            case 0:
                return SignInFragment.newInstance(false);
            case 1:
                return CreateAccountFragment.newInstance(authenticationView);
            // getCount() is 2, so the pager never asks for another position. Any other position
            // yields null.
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 get an empty title.
        String title = "";
        switch (position) {
            case 0:
                title = RaldenoShopApp.getContext().getString(R.string.auth_sign_in);
                break;
            case 1:
                title = RaldenoShopApp.getContext().getString(R.string.auth_create_account);
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Implemented by the screen that hosts the pager, reporting the height and vertical position
     * of its frame view.
     */
    public interface AuthenticationView {

        int getFrameViewHeight();

        int getFrameViewY();
    }
}
