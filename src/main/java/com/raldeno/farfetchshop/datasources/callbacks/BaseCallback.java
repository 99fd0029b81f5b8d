/*
 * Base UI contract extending FFBaseCallback with message, result, retry dialog, loading and
 * refreshing hooks.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.farfetchshop.fragments.dialogs.FFRetryDialog;

public interface BaseCallback extends FFBaseCallback {
    void showMessage(int messageId, int messageType);

    void onResult(boolean success, String message);

    void showRetryDialog(boolean cancelable, String message, FFRetryDialog.OnFullScreenRetryDialogClickListener listener);

    /**
     * Delegates to setLoading(false), so implementers only need to supply setLoading.
     */
    default void hideLoading() {
        setLoading(false);
    }

    void setLoading(boolean isLoading);

    void setRefreshing(boolean isRefreshing);
}
