package com.raldeno.discoveryslice.common.ui

import com.raldeno.appkit.navigator.Navigator
import com.raldeno.discoveryslice.R
import com.raldeno.discoveryslice.common.data.DetailClickableItem
import com.raldeno.pandakit.navigations.getPageName

/** Opens the article or video detail page of [item]. */
fun navigateToDetail(item: DetailClickableItem) {
    val page = if (item.isVideoContent) R.string.page_discovery_content_video else R.string.page_discovery_content_detail
    Navigator.current.navigate(getPageName(page), mapOf("code" to item.code))
}

/** Opens the listing of the category or hashtag [name], titled with it. */
fun navigateToListing(name: String, id: String? = null) {
    Navigator.current.navigate(
        getPageName(R.string.page_listing),
        mapOf("category" to name, "categoryId" to id),
        title = name
    )
}
