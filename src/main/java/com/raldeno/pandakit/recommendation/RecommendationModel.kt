/*
 * Declares a file-private limit of four products.
 */
package com.raldeno.pandakit.recommendation

private const val MAX_PRODUCT_COUNT = 4
