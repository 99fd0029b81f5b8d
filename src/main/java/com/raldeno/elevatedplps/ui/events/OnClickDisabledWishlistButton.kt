/*
 * Click event for a disabled wishlist button, carrying a message text.
 */
package com.raldeno.elevatedplps.ui.events

import com.raldeno.ui.Event

data class OnClickDisabledWishlistButton(val message: String) : Event()
