/*
 * Product widget that passes title and deepLink to BaseProductWidget; subtitle, caption, images
 * and filter sit outside the constructor, so equality and copy ignore them.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.content.BWAsset
import com.raldeno.appservice.search.SearchFilter

data class PreOrderWidget(
    override var title: String? = null,
    override var deepLink: String? = null
) : BaseProductWidget(title, deepLink) {
    var subtitle: String? = null
    var caption: String? = null
    var images: List<BWAsset>? = null
    var filter: SearchFilter? = null
}
