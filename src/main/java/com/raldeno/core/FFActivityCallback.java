package com.raldeno.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.raldeno.core.utils.fragments.FragOperation;

/**
 * Actions a fragment can ask of its hosting activity. FFActivity implements the navigation, result
 * and fragment-stack parts.
 */
public interface FFActivityCallback {
    /**
     * Shows a snackbar message with some type.
     *
     * @param message the message to be shown.
     * @param type    the type of the message, either
     *                {@link com.raldeno.core.Constants.SnackBar#ERROR = -1},
     *                {@link com.raldeno.core.Constants.SnackBar#SUCCESS = 0} or
     *                {@link com.raldeno.core.Constants.SnackBar#ALERT = 1}
     */
    void showSnackBar(String message, int type);

    void onBackPressed();

    void showSnackBar(String message, int type, View view);

    /**
     * Executes {@link FragOperation}
     *
     * @return true when was able to execute the passed operation, false otherwise
     */
    boolean executeFragOperation(FragOperation operation);

    void showMainLoading(boolean show);

    boolean showBottomBar(boolean show);

    void dismissNotification();

    void detachNotification();

    /**
     * In FFActivity the extras are copied into the intent only when they are not null.
     */
    void openActivity(Class activity, Bundle extras);

    /**
     * In FFActivity the flags replace any flags already on the intent, and the two-argument form
     * passes 0.
     */
    void openActivity(Class activity, Bundle extras, int flags);

    void openBrowser(String url);

    void clearStackAndRedirectHome();

    void finishActivity();

    void finishActivityWithExtras(Bundle extras);

    /**
     * In FFActivity a null data finishes with the result code only.
     */
    void finishActivityWithResult(int resultCode, Intent data);

    void finishActivityWithResult(int resultCode);

    void redirectToHome();

    /**
     * Verifies if currently, the visible fragment is the same as the one passed.
     *
     * @param fragment the fragment to verify
     * @return true if the visible fragment is the same one passed like a parameter, false otherwise.
     */
    boolean isLastVisibleFragment(Fragment fragment);

    void startActivity(Intent intent);

    /** Adds the fragment on top of the stack, under the tag. */
    default void addFragment(Fragment fragment, String tag) {
        executeFragOperation(new FragOperation(FragOperation.OP.ADD, fragment, tag));
    }

    default void setLoading(boolean isLoading) {
        showMainLoading(isLoading);
    }

    default void setProgressVisible(boolean visible) {
        showMainLoading(visible);
    }

    /** Opens the dialer with the number filled in; the user still places the call. */
    default void callTo(String phoneNumber) {
        startActivity(new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + phoneNumber)));
    }
}
