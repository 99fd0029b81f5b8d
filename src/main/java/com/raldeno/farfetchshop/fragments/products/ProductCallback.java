/*
 * Product-screen callback contract: the base callback plus a loadData request.
 */
package com.raldeno.farfetchshop.fragments.products;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

public interface ProductCallback extends FFBaseCallback {

    void loadData();
}
