package com.raldeno.farfetchshop.app

/** What the discover tab of the bottom bar shows over its icon. */
enum class DiscoveryNavItemType { NONE, SHOW_POPUP_NOTICE, SHOW_BUBBLE }
