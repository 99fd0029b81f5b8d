/*
 * Pairs a product identifier with its promo label tags, which may be null.
 */
package com.raldeno.tracking.models

data class ProductPromoLabelTag(val tagList: List<String>?, val productId: String)
