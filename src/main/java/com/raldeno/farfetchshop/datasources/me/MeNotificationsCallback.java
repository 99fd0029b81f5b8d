/*
 * Callback contract through which a notifications screen is asked to reload its subscriptions.
 */
package com.raldeno.farfetchshop.datasources.me;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

public interface MeNotificationsCallback extends FFBaseCallback {

    void loadSubscriptions();
}
