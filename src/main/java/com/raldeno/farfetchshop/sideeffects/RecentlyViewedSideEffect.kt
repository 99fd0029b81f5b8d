package com.raldeno.farfetchshop.sideeffects

import com.raldeno.effects.core.SideEffect

/**
 * Keeps SideEffect's own execute and supplies only the identifying name.
 */
class RecentlyViewedSideEffect: SideEffect("RECENTLY_VIEWED_PRODUCT_SIDE_EFFECT")
