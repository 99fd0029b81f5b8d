package com.raldeno.pandakit.utils

/** The tax regime of a product price, as the product API names it. */
typealias TaxType = com.raldeno.graphql.product.type.TaxType
