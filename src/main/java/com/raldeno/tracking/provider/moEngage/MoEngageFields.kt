/*
 * Holds the attribute-key strings for the customer, product and variant ids.
 */
package com.raldeno.tracking.provider.moEngage

object MoEngageFields {
    const val CUSTOMER_ID: String = "CustomerId"
    const val PRODUCT_ID: String = "ProductId"
    const val VARIANT_ID: String = "VariantId"
}
