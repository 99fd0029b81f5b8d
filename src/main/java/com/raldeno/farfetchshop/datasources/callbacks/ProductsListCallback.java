/*
 * Product-list callback adding banner loading, initial-search handling and a page-name argument.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

public interface ProductsListCallback extends BaseProductsListCallback {
    void loadPOSBanner();

    boolean handleInitialSearch();

    String getPageNameArgument();
}
