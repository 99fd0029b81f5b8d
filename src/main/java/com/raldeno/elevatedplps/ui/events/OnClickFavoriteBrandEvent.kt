/*
 * Brand favourite toggle event, whose callback is invoked if the state change fails.
 */
package com.raldeno.elevatedplps.ui.events

import com.raldeno.ui.Event

data class OnClickFavoriteBrandEvent(
    val addBrandToFavourite: Boolean,
    val onFavouriteStateChangedFailed: (Boolean) -> Unit
) : Event()
