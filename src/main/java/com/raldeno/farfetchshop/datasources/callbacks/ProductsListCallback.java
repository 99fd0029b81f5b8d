package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

/**
 * Product list hooks: a POS banner, the page name argument and the initial-search decision.
 */
public interface ProductsListCallback extends FFBaseCallback {
    void loadPOSBanner();

    boolean handleInitialSearch();

    String getPageNameArgument();
}
