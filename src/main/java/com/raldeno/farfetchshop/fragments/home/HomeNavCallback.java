package com.raldeno.farfetchshop.fragments.home;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

/**
 * Define the communication between parent fragment and his child Tab fragments
 */
public interface HomeNavCallback extends FFBaseCallback{
    /**
     * Loads home units for tab tabPos and can scroll to the top once loaded.
     */
    void loadHomeUnits(boolean willScrollToTopAfterLoad, int tabPos);
}
