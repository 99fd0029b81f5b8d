package com.raldeno.discoveryslice.common.ui

import androidx.compose.ui.unit.dp

/** Corner radius of a content card. */
val CARD_CORNER = 4.dp

/** Height of the like/share bar at the bottom of a detail page. */
val BOTTOM_BAR_HEIGHT = 56.dp
