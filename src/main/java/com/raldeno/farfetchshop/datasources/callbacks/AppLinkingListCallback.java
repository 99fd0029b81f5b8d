/*
 * Product-list callback that also receives an app link's string value.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

public interface AppLinkingListCallback extends BaseProductsListCallback {
    void onAppLinkReceived(String value);
}
