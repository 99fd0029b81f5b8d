@file:JvmName("FFbHomeProductListModuleKt")

package com.raldeno.branding.home.units

const val MAX_ITEMS = 16

/**
 * Used as initialPrefetchItemCount by the horizontal lists of the home modules, their
 * design-system copies and the pdp recommendations.
 */
const val PREFETCH_ITEMS = 3
