/*
 * Sealed states map each screen condition to android.view.View visibility values for an empty
 * view, an item-type tab and a list.
 */
package com.raldeno.wishlistslice.viewmodels

import android.view.View.GONE
import android.view.View.VISIBLE

sealed class ViewStatus(val emptyViewVisibility: Int = GONE, val itemTypeTabVisibility: Int = GONE, val listViewVisibility: Int = GONE) {
    class EmptyUnregistered : ViewStatus(emptyViewVisibility = VISIBLE)
    class EmptyRegistered : ViewStatus(emptyViewVisibility = VISIBLE)
    class Sales : ViewStatus(emptyViewVisibility = GONE, listViewVisibility = VISIBLE, itemTypeTabVisibility = VISIBLE)
    class All : ViewStatus(emptyViewVisibility = GONE, listViewVisibility = VISIBLE, itemTypeTabVisibility = GONE)
    /**
     * All three flags stay GONE here, since the passed value equals the default.
     */
    class Retry : ViewStatus(listViewVisibility = GONE)
    class ItemDeletingFailure : ViewStatus(listViewVisibility = GONE)
}
