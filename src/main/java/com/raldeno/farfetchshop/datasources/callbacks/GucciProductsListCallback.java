/*
 * Adds nothing to ProductsListCallback; it only gives this product list its own type.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

public interface GucciProductsListCallback extends ProductsListCallback {

}
