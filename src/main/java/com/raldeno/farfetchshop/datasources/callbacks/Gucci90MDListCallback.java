/*
 * Product list callback with no members beyond BaseProductsListCallback.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

public interface Gucci90MDListCallback extends BaseProductsListCallback {
}
