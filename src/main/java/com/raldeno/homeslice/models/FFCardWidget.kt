/*
 * Home widget with a deep link; assets is declared outside the constructor, so data-class equality
 * ignores it.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.content.BWAsset

data class FFCardWidget(
    override var deepLink: String? = null
) : HomeWidget(deepLink = deepLink) {
    var assets: List<BWAsset>? = null
}
