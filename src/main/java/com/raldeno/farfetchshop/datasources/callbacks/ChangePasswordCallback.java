/*
 * Reports the outcome of a password change, either failure or success.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

public interface ChangePasswordCallback extends FFBaseCallback {
    void actionFailed();
    void onPasswordChanged();
}
