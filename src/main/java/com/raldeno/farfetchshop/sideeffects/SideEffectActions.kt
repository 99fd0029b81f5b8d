/*
 * String keys that identify each kind of side effect.
 */
package com.raldeno.farfetchshop.sideeffects

object SideEffectActions {
    const val SIGN_IN_SIDE_EFFECT = "SIGN_IN"
    const val SIGN_OUT_SIDE_EFFECT = "SIGN_OUT"
    const val WISHLIST_SIDE_EFFECT = "WISHLIST_CHANGE"
    const val FAV_DESIGNERS_SIDE_EFFECT = "FAV_DESIGNERS_SIDE_EFFECT"
    const val ORDER_PLACED_SIDE_EFFECT = "ORDER_PLACED_SIDE_EFFECT"
}
