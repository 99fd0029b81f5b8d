/*
 * Action strings passed to SideEffect constructors, so receivers can tell side effects apart by
 * action. Receivers match on the string value, not on the constant's name.
 */
package com.raldeno.effects.core

object SideEffectActions {
    const val FAV_DESIGNERS_SIDE_EFFECT: String = "FAV_DESIGNERS_SIDE_EFFECT"
    const val UPDATE_WISHLIST_SIDE_EFFECT: String = "UPDATE_WISHLIST_SIDE_EFFECT"
    const val REMOVE_FROM_WISHLIST_SIDE_EFFECT: String = "REMOVE_FROM_WISHLIST_SIDE_EFFECT"
    const val ADD_TO_WISHLIST_SIDE_EFFECT: String = "ADD_TO_WISHLIST_SIDE_EFFECT"
    /**
     * The value differs from the constant name; receivers must filter on the value.
     */
    const val SIGN_IN_SIDE_EFFECT: String = "SIGN_IN"
    const val SIGN_OUT_SIDE_EFFECT: String = "SIGN_OUT"
    const val ORDER_PLACED_SIDE_EFFECT: String = "ORDER_PLACED_SIDE_EFFECT"
    const val WISHLIST_SIDE_EFFECT: String = "WISHLIST_CHANGE"
    const val RECENTLY_VIEWED_SIDE_EFFECT: String = "RECENTLY_VIEWED_PRODUCT_SIDE_EFFECT"
}
