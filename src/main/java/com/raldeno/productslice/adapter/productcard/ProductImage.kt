/*
 * Holds a single product image URL as an immutable value.
 */
package com.raldeno.productslice.adapter.productcard

data class ProductImage(val url: String)
