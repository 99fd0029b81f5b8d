package com.raldeno.productslice.analytics

import android.net.Uri
import androidx.fragment.app.Fragment
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.promo.PromoCode
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.analytics.withParentIds
import com.raldeno.pandakit.utils.replaceCommaWithSpace

/** The gender as the page view tracks it, e.g. "woman". */
val GenderType.trackingValue: String get() = code

/** [data] with the page's parent id, see [withParentIds]. */
fun Fragment.withFragmentParams(data: Map<String, Any?>): Map<String, Any?> = withParentIds(data)

/** The (type, id) target of a deep link, see [ExitInteraction.parseExitInteractionIdentifiers]. */
fun ExitInteraction.targetFieldsOf(uri: Uri): Pair<String, String>? = parseExitInteractionIdentifiers(uri)

/** The target of a listing opened with the search [params]: ("plp", its query string). */
fun ExitInteraction.plpTargetFields(params: Map<String, String>): Pair<String, String> =
    "plp" to params.entries.joinToString("&") { "${it.key}=${it.value}" }

/** The search service's query parameters of this filter. */
val SearchFilter.params: Map<String, String> get() = toQueryMap()

/** The tracked id of a promotion: its code. */
fun getSourceValue(promoCode: PromoCode): String = promoCode.code.orEmpty()

/** The tracked name of a redemption method; "" without one. */
fun getCategoryName(method: PromoCode.RedemptionMethod?): String = when (method) {
    PromoCode.RedemptionMethod.AUTO_APPLY -> "auto apply"
    PromoCode.RedemptionMethod.PROMO_CODE -> "promo code"
    null -> ""
}

/** The tracked title of a listing module: the look-alike title, else the brand one. */
fun getRecommendationTitle(module: PDPModule): String = if (module == PDPModule.RECOMMENDATION) {
    ProductTrackingData.SOURCE_TYPE_RECOMMENDATION_TITLE
} else {
    ProductTrackingData.SOURCE_TYPE_BRANDS_TITLE
}

/** The tracked name of a brand banner: the brand name, commas made spaces. */
fun getBrandBannerName(brandName: String): String = brandName.replaceCommaWithSpace()
