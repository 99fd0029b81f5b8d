/*
 * Click event for a spotlight, whose depth is always -1.
 */
package com.raldeno.farfetchshop.features.explore.categories.v2

import com.raldeno.domainmodels.menu.SpotlightMegaNav

data class OnClickSpotLight(val spotlight: SpotlightMegaNav) : OnClickMenuEvent() {

    override val depth: Int get() = -1
}
