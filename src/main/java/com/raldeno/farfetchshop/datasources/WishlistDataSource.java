/*
 * Parent data source typed to a wishlist callback, adding no members.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.farfetchshop.datasources.callbacks.WishlistCallback;

public class WishlistDataSource extends FFParentDataSource<WishlistCallback> {
}
