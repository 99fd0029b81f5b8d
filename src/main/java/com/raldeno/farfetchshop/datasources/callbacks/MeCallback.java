package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.sdk.models.login.user.User;

/**
 * Receives the loaded User and session changes.
 */
public interface MeCallback extends FFParentCallback {
    void onUserLoaded(User user);

    /** Called when the user signed in or out. */
    void onSessionChanged();
}
