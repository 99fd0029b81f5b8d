/*
 * Callback that DefaultAnimationWithListener invokes whenever an item move animation ends.
 */
package com.raldeno.farfetchshop.utils.listeners

interface OnItemAnimationListener {
    fun endOfAnimation()
}
