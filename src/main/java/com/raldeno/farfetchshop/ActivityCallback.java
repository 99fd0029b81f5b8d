package com.raldeno.farfetchshop;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.raldeno.farfetchshop.fragments.dialogs.FFRetryDialog;

/**
 * Callback to be implemented by the hosting Activity to handle its fragments' behaviours.
 */

public interface ActivityCallback {

    void addFragment(Fragment fragment, String tag);

    void addFragmentWithAnimation(Fragment fragment, String tag, int fragmentAnimInRes, int fragmentAnimOutRes);

    void startActivity(Intent intent);

    void openActivity(Class cls, Bundle bundle);

    void openActivityForResult(Class cls, Bundle bundle, int requestCode);

    void finishActivity();

    void showNotification(String message, int iconRes);

    void showRetryDialog(boolean isHorizontal, String retryMessage, FFRetryDialog.OnFullScreenRetryDialogClickListener command);

    boolean hasFragment(Fragment fragment);

    boolean hasFragmentWithTag(String tag);

    /**
     * Implementations may ignore this; CheckoutActivity does. Use setProgressVisible to be sure a
     * progress indicator appears.
     */
    void setLoading(boolean isLoading);

    /**
     * CheckoutActivity calls this on back press while CheckoutConfirmationFragment is the visible
     * content.
     */
    void cancelCheckoutConfirmation();

    /**
     * Remove one fragment from the stack
     */
    void popFragment();

    /**
     * Removes every fragment from the stack, unlike popFragment(), which removes one.
     */
    void popAllFragments();

    /**
     * Remove all fragments from the stack until tag
     */
    boolean popFragment(String tag, int flags);

    /**
     * Set if progress dialog should be visible or not
     */
    void setProgressVisible(boolean visible);

    void showFragment(Fragment fragment, String tag);

    void replaceFragment(Fragment fragment, String tag, int fragmentAnimInRes, int fragmentAnimOutRes);

    void hideFragment(String tag);

    void showMessage(int messageResourceId);

    void restoreState(Bundle savedInstanceState);
}
