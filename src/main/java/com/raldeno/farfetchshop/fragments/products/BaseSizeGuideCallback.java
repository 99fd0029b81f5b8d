/*
 * Callback contract extending FFBaseCallback with a request to load size guides.
 */
package com.raldeno.farfetchshop.fragments.products;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

public interface BaseSizeGuideCallback extends FFBaseCallback {

    void loadSizeGuides();
}
