package com.raldeno.productslice.model

import com.raldeno.appservice.product.Product

/** A product is out of stock when none of its variants has a quantity left. */
internal fun isOutOfStock(product: Product): Boolean =
    product.variants.orEmpty().none { (it.quantity ?: 0) > 0 }
