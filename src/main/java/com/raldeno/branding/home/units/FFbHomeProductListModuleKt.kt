@file:JvmName("FFbHomeProductListModuleKt")

package com.raldeno.branding.home.units

const val MAX_ITEMS = 16

/**
 * Used as initialPrefetchItemCount by the home modules' horizontal lists.
 */
const val PREFETCH_ITEMS = 3
