/*
 * Result holding a nullable name and code, a gender Int, an optional mutable linking model and an
 * optional Uri pair.
 */
package com.raldeno.farfetchshop.deeplink.results

import android.net.Uri

import com.raldeno.farfetchshop.models.deeplink.FFAppLinkingModel

class CampaignResult(
    source: String,
    val name: String?,
    val code: String?,
    val gender: Int,
    var appLinkingModel: FFAppLinkingModel? = null,
    val deepLink: Pair<Uri, Uri?>? = null) : DeepLinkResult(source)
