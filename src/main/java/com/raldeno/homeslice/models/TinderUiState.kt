/*
 * Body vars products and hasSlidedOver are excluded from equals, hashCode and copy.
 */
package com.raldeno.homeslice.models

data class TinderUiState(override val title: String? = null) : HomeWidget(title) {

    var products: List<TinderProduct>? = null
    var hasSlidedOver: Boolean = false
}
