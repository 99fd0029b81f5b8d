/*
 * Callback for the change-password flow, reporting either success or a failed action.
 */
package com.raldeno.farfetchshop.features.me;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

public interface ChangePasswordCallback extends FFBaseCallback {
    void onPasswordChanged();

	void actionFailed();
}
