/*
 * Receives the loaded sale info for a sales screen.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

import com.raldeno.contentapi.models.salesLanding.SaleInfo;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;

public interface SalesCallback extends FFBaseCallback {

    void saleInfoLoaded(SaleInfo bannerObject);
}
