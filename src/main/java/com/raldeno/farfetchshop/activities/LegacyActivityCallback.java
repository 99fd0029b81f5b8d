/*
 * Gives default bodies for the fragment, navigation and message methods of ActivityCallback and
 * FFActivityCallback; the implementing activity supplies getSupportFragmentManager,
 * popBackStackByTag, startActivityForResult and setTitle. Fragment changes go either through
 * FragOperation objects passed to executeFragOperation or straight through the support fragment
 * manager. openActivityForResult and showMessage cast this to Context, so the implementer must be
 * one.
 */
package com.raldeno.farfetchshop.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.raldeno.core.Constants;
import com.raldeno.core.FFActivityCallback;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.ActivityCallback;
import com.raldeno.farfetchshop.fragments.dialogs.FFRetryDialog;

/** The older {@link ActivityCallback} served by an {@link FFActivityCallback} activity through its fragment operations. */
public interface LegacyActivityCallback extends ActivityCallback, FFActivityCallback {

    FragmentManager getSupportFragmentManager();

    boolean popBackStackByTag(int flag, String tag);

    void startActivityForResult(Intent intent, int requestCode);

    void setTitle(CharSequence title);

    @Override
    default void addFragment(Fragment fragment, String tag) {
        // Takes FFActivityCallback's default body; setLoading and setProgressVisible below do the
        // same.
        FFActivityCallback.super.addFragment(fragment, tag);
    }

    @Override
    default void addFragmentWithAnimation(Fragment fragment, String tag, int fragmentAnimInRes, int fragmentAnimOutRes) {
        // Same as a plain add but with enter and exit animation resources set on the operation.
        FragOperation operation = new FragOperation(FragOperation.OP.ADD, fragment, tag);
        operation.enterAnim = fragmentAnimInRes;
        operation.exitAnim = fragmentAnimOutRes;
        executeFragOperation(operation);
    }

    @Override
    default void replaceFragment(Fragment fragment, String tag, int fragmentAnimInRes, int fragmentAnimOutRes) {
        // REPLACE variant of the same animated operation.
        FragOperation operation = new FragOperation(FragOperation.OP.REPLACE, fragment, tag);
        operation.enterAnim = fragmentAnimInRes;
        operation.exitAnim = fragmentAnimOutRes;
        executeFragOperation(operation);
    }

    @Override
    default void showFragment(Fragment fragment, String tag) {
        // Show is an add through addFragment; it does not unhide a fragment hidden by
        // hideFragment.
        addFragment(fragment, tag);
    }

    @Override
    default void hideFragment(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // An unknown tag does nothing; commit is used rather than commitAllowingStateLoss, so this
        // must run before the host saves its state.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }
    }

    @Override
    default boolean hasFragment(Fragment fragment) {
        // Fragment.equals is identity, so this is true only for that very instance among the added
        // fragments.
        return getSupportFragmentManager().getFragments().contains(fragment);
    }

    @Override
    default boolean hasFragmentWithTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    @Override
    default void popFragment() {
        executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
    }

    /** Pops the whole back stack (null tag, inclusive). */
    @Override
    default void popAllFragments() {
        popBackStackByTag(-1, null);
    }

    @Override
    default boolean popFragment(String tag, int flags) {
        // The argument order differs from popBackStackByTag; the result is whatever it returns.
        return popBackStackByTag(flags, tag);
    }

    @Override
    default void openActivityForResult(Class cls, Bundle bundle, int requestCode) {
        // Casting this to Context fails unless the implementer is a Context; a null bundle just
        // adds no extras.
        Intent intent = new Intent((Context) this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    default void showNotification(String message, int type) {
        showSnackBar(message, type);
    }

    @Override
    default void showMessage(int messageResourceId) {
        // Resolves the resource text and shows it with the ALERT snackbar type.
        showSnackBar(((Context) this).getString(messageResourceId), Constants.SnackBar.ALERT);
    }

    @Override
    default void showRetryDialog(boolean isHorizontal, String retryMessage, FFRetryDialog.OnFullScreenRetryDialogClickListener command) {
        // Builds a new FFRetryDialog with command as its second argument and shows it under
        // FFRetryDialog.TAG.
        FFRetryDialog.newInstance(null, command).show(getSupportFragmentManager(), FFRetryDialog.TAG);
    }

    @Override
    default void setLoading(boolean isLoading) {
        FFActivityCallback.super.setLoading(isLoading);
    }

    @Override
    default void setProgressVisible(boolean visible) {
        FFActivityCallback.super.setProgressVisible(visible);
    }

    /** Leaving the confirmation closes the checkout flow without a result. */
    @Override
    default void cancelCheckoutConfirmation() {
        finishActivityWithResult(Activity.RESULT_CANCELED);
    }

    /** The fragment manager restores the fragments itself; nothing else is kept. */
    @Override
    default void restoreState(Bundle savedInstanceState) {
    }

    /** True when fragment is the last one added to this host. */
    default boolean isCurrentFragment(Fragment fragment) {
        java.util.List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // An empty fragment list gives false; == compares identity.
        return !fragments.isEmpty() && fragments.get(fragments.size() - 1) == fragment;
    }

    default void showLoading(boolean show) {
        // Another name for setLoading.
        setLoading(show);
    }
}
