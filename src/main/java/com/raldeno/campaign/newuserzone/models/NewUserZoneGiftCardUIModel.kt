/*
 * Builds the gift card's display state from a BWNewUserZone. The secondary constructor passes the
 * zone's optional giftCard through private helpers, which fall back to an empty string or null.
 * The visibility flags are then derived once from the resulting icon URI and description. With
 * shouldShowCode true, the CTA shows the card's code and enables the copy icon; otherwise it shows
 * a localized claim label.
 */
package com.raldeno.campaign.newuserzone.models

import android.net.Uri
import com.raldeno.appkit.common.appConfig
import com.raldeno.campaign.R
import com.raldeno.campaign.newuserzone.repositories.models.BWNewUserZone

data class NewUserZoneGiftCardUIModel(
    val ctaLabel: String,
    val iconUri: Uri?,
    val bagDescription: String,
    val shouldShowCopyIcon: Boolean = false,
    val tcTitle: String,
    val tcTextContent: String
) {
    val isGoneForBagIcon: Boolean = iconUri == null
    val isGoneForBagDescription: Boolean = bagDescription.isEmpty()
    /**
     * Uses the same test as the description flag, so an empty description both hides that text and
     * selects the compact size.
     */
    val isSmallSize: Boolean = bagDescription.isEmpty()

    constructor(
        bwNewUserZone: BWNewUserZone,
        shouldShowCode: Boolean = false
    ) : this(
        ctaLabel = ctaLabelOf(bwNewUserZone, shouldShowCode),
        iconUri = iconUriOf(bwNewUserZone),
        bagDescription = bagDescriptionOf(bwNewUserZone),
        shouldShowCopyIcon = shouldShowCode,
        tcTitle = tcTitleOf(bwNewUserZone),
        tcTextContent = tcTextContentOf(bwNewUserZone)
    )
}

private fun ctaLabelOf(zone: BWNewUserZone, shouldShowCode: Boolean): String {
    return if (shouldShowCode) {
        zone.giftCard?.code.orEmpty()
    } else {
        appConfig.appContext.resources.getString(R.string.campaign_nuz_coupon_to_claim)
    }
}

private fun iconUriOf(zone: BWNewUserZone): Uri? {
    // A missing card, an empty image list or an empty source all yield null, which sets
    // isGoneForBagIcon.
    return zone.giftCard?.icon
        ?.image
        ?.firstOrNull()
        ?.source?.takeIf { it.isNotEmpty() }
        ?.let { Uri.parse(it) }
}

private fun bagDescriptionOf(zone: BWNewUserZone): String {
    return zone.giftCard?.description ?: ""
}

private fun tcTitleOf(zone: BWNewUserZone): String {
    return zone.giftCard?.tcTitle ?: ""
}

private fun tcTextContentOf(zone: BWNewUserZone): String {
    return zone.giftCard?.tcTextContent ?: ""
}
