/*
 * Callback contract whose single operation asks for the continent list to load.
 */
package com.raldeno.farfetchshop.fragments.me;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

public interface ContinentsListCallback extends FFBaseCallback {
    void loadContinents();
}
