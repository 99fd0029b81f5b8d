/*
 * Sends a page action for a DataTrackable page. It also classifies deep links by host into the
 * page kinds of GTVModel.SourceGroupDescription, for both Uri and String links.
 */
package com.raldeno.pandakit.analytics

import android.net.Uri
import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.pandakit.utils.moshi

/** Tags [action] on this page with its value and any [customParams]. */
@Suppress("UNCHECKED_CAST")
fun DataTrackable.tagPageAction(
    action: OmniPageActions,
    value: String? = null,
    customParams: Map<String, Any?> = emptyMap(),
) {
    val pageAction = PageAction(action.tid, uniqueViewId, value)
    val map = moshi.adapter(PageAction::class.java).toJsonValue(pageAction) as? Map<String, Any?>
    // customParams come last, so they replace same-named keys of the serialized action. Null
    // values from either side are dropped when the map is sent.
    tagOmniPageAction(map.orEmpty() + customParams)
}

/** The kind of page a deep link leads to. */
fun getSourceGroupDescription(uri: Uri?): GTVModel.SourceGroupDescription {
    // Hosts are compared lowercased; a null link, or one without a host, is OTHERS.
    val host = uri?.host?.lowercase() ?: return GTVModel.SourceGroupDescription.OTHERS
    return when {
        // The cases are checked in order. A product_id query makes any host a PDP, so a listing
        // host with product_id=5 gives PDP, not LISTING.
        host == "product_detail" || uri.getQueryParameter("product_id") != null -> GTVModel.SourceGroupDescription.PDP
        host in LISTING_HOSTS -> GTVModel.SourceGroupDescription.LISTING
        host == "sizeguide" || host == "size_guide" -> GTVModel.SourceGroupDescription.PRODUCT_SIZE_GUIDE
        host == "taskcenter" || host == "task_center" -> GTVModel.SourceGroupDescription.TASK_CENTER_MAIN
        host in CONTENT_HOSTS -> GTVModel.SourceGroupDescription.CONTENT
        else -> GTVModel.SourceGroupDescription.OTHERS
    }
}

/** See [getSourceGroupDescription]. */
@get:JvmName("uriSourceGroupDescription")
val Uri?.sourceGroupDescription: GTVModel.SourceGroupDescription get() = getSourceGroupDescription(this)

/** The [sourceGroupDescription] of a deep link string. */
@get:JvmName("linkSourceGroupDescription")
val String?.sourceGroupDescription: GTVModel.SourceGroupDescription
    get() = getSourceGroupDescription(this?.let(Uri::parse))

/**
 * These hosts count as product listings. Entries must be lowercase, because the host is lowercased
 * before the lookup.
 */
private val LISTING_HOSTS = setOf(
    "listing", "plp_activation", "category", "designer", "boutique", "attributes", "label", "promotion",
    "set", "shopall", "exclusive", "sale", "private_sale", "vip_private_sale", "search",
)
private val CONTENT_HOSTS = setOf("content", "discovery", "article", "editorial", "webview")
