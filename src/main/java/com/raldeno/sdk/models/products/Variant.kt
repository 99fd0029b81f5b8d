package com.raldeno.sdk.models.products

/** A size variant of a product, as listed in the size picker. */
typealias Variant = com.raldeno.farfetchshop.models.ProductSize
