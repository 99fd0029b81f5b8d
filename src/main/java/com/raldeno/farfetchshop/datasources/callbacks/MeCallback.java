package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.sdk.models.login.user.User;

/**
 * Receives the loaded User; otherwise only FFParentCallback members.
 */
public interface MeCallback extends FFParentCallback {
    void onUserLoaded(User user);
}
