/*
 * Adds to the base UI callback one reload request that carries a boolean flag.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

public interface MeCallback extends FFBaseCallback {


    void refreshData(boolean refreshMeSection);
}
