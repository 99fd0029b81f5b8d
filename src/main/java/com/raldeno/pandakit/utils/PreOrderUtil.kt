/*
 * Decides whether a Product or ProductSummary counts as a pre-order item. Both require the
 * enablePreOrder flag to be exactly true and the label list to contain a label whose id equals the
 * jurisdiction's preOrderId.
 */
package com.raldeno.pandakit.utils

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.product.Product
import com.raldeno.appservice.product.ProductSummary

val Product.isPreOrderItem
    get() = labels.getHasPreOrderLabel()

val ProductSummary.isPreOrderItem
    get() = labels.getHasPreOrderLabel()

fun List<Product.Label>?.getHasPreOrderLabel() =
    KeyValueStore.enablePreOrder == true && this.getPreOderLabel() != null

/**
 * Without the JvmName, this getter would compile to getHasPreOrderLabel and clash with the
 * function above on the JVM.
 */
@get:JvmName("hasPreOrderLabelOf")
val List<Product.Label>?.hasPreOrderLabel: Boolean
    get() = getHasPreOrderLabel()

fun List<Product.Label>?.getPreOderLabel(): Product.Label? {
    // A null receiver gives null, and only the first matching label is returned.
    return this?.firstOrNull { it.id == jurisdiction.countryProperty?.preOrderId }
}
