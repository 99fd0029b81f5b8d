package com.raldeno.farfetchshop.fragments.auth;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.authentication.AuthenticationPresenter;
import com.raldeno.farfetchshop.fragments.authentication.BaseAuthenticationFragment;
import com.raldeno.farfetchshop.fragments.signin.ChinaSignInFragment;
import com.raldeno.farfetchshop.fragments.signup.ChinaCreateAccountFragment;

/**
 * Authentication screen for China: hosts {@link ChinaSignInFragment} and offers
 * a toolbar action that opens {@link ChinaCreateAccountFragment}.
 */
public class ChinaAuthenticationFragment extends BaseAuthenticationFragment<AuthenticationPresenter> {

    public static final String TAG = "ChinaAuthenticationFragment";

    /**
     * Create a new instance of {@link ChinaAuthenticationFragment}.
     */
    public static ChinaAuthenticationFragment newInstance() {
        return new ChinaAuthenticationFragment();
    }

    /**
     * Set up the toolbar and open the sign in fragment.
     *
     * @param view Inflated layout instance.
     * @param savedInstanceState Previously saved state, if any.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUpToolbar();
        // The toolbar action is set before the sign in child is placed.
        openChinaSingIn();
    }

    /**
     * Open {@link ChinaSignInFragment}.
     */
    public void openChinaSingIn() {
        // The sign in screen is a child of this fragment. replace() removes whatever is already in
        // the container, so calling this again still leaves only one sign in fragment there. Like
        // any commit(), it must not run after state has been saved.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.ff_china_authentication_container, ChinaSignInFragment.newInstance(), "ChinaSignInFragment")
                .commit();
    }

    /**
     * Shows the 'Create Account' action on the toolbar.
     */
    public void setUpToolbar() {
        mFFbToolbar.showActionText(getString(R.string.create_account));
        mFFbToolbar.getActionText().setOnClickListener(this::onCreateAccountClicked);
    }

    /**
     * Called when 'Create Account' is tapped; adds {@link ChinaCreateAccountFragment}
     * through a {@link FragOperation}.
     *
     * @param view the tapped 'Create Account' view.
     */
    private void onCreateAccountClicked(View view) {
        // Create account is added on top through the shared FragOperation path rather than placed
        // in this fragment's container.
        executeFragOperation(new FragOperation(FragOperation.OP.ADD, ChinaCreateAccountFragment.newInstance(), ChinaCreateAccountFragment.TAG));
    }

    /** The fingerprint use is recorded on the tracking of the hosted sign in screen. */
    @Override
    protected void trackAuthenticationWithFingerprint(boolean success) {
        Fragment signIn = getChildFragmentManager().findFragmentByTag("ChinaSignInFragment");
        if (signIn instanceof ChinaSignInFragment && ((ChinaSignInFragment) signIn).dataSource != null) {
            ((ChinaSignInFragment) signIn).dataSource.trackFingerprint(success);
        }
    }

    /**
     * @return Resource layout for the {@link ChinaAuthenticationFragment}.
     */
    @Override
    public int getResourceLayout() {
        return R.layout.ff_china_authentication_fragment;
    }
}
