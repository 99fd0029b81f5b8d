package com.raldeno.farfetchshop.fragments;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raldeno.core.FFActivityCallback;
import com.raldeno.core.utils.fragments.FragOperation;

/**
 * Moves between the screens of a parent fragment through the fragment operations of its host activity.
 */
public class FFNavigator {

    private final FFActivityCallback activityCallback;

    public FFNavigator(FFActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    /** Adds the fragment on top of the current one. */
    public void showFragment(Fragment fragment, String tag) {
        activityCallback.executeFragOperation(new FragOperation(FragOperation.OP.ADD, fragment, tag));
    }

    /** Replaces the current fragment, keeping it on the back stack. */
    public void navigateTo(Fragment fragment, String tag) {
        activityCallback.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE_WITH_BACK_STACK, fragment, tag));
    }

    /** Removes the top fragment, finishing the activity when none is left. */
    public void popFragment() {
        activityCallback.executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
    }

    /** Pops the back stack down to and including the tagged entry; a null tag pops every entry. */
    public void popBackStack(@Nullable String tag) {
        activityCallback.executeFragOperation(new FragOperation(FragOperation.OP.POP, null, tag));
    }

    /** Closes the hosting activity. */
    /** Hands a file's url to the browser, which downloads it. */
    public void openDownloadUrl(String url) {
        activityCallback.openBrowser(url);
    }

    public void close() {
        activityCallback.finishActivity();
    }
}
