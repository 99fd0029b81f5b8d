/*
 * String identifiers for the four bottom navigation tabs.
 */
package com.raldeno.common.constants

/**
 * Bottom Navigation Tabs
 */
const val TAB_HOME = "tabHome"
const val TAB_EXPLORE = "tabExplore"
const val TAB_WISHLIST = "tabWishlist"
const val TAB_ME = "tabMe"
