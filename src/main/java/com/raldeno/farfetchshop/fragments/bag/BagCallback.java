package com.raldeno.farfetchshop.fragments.bag;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

/**
 * Callback contract for the bag screen, built on the base callback.
 */
public interface BagCallback extends FFBaseCallback
{
    /**
     * Requests the bag information to be loaded
     */
    void loadBag();
}
