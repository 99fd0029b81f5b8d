/*
 * Holds the affiliate and campaign tracking parameters and turns them into a click reference JSON.
 * syncClickRef uses a given clickRef directly, and otherwise fetches an id for camRef and pubRef.
 */
package com.raldeno.pandakit.repos

import com.raldeno.pandakit.analytics.AffiliateParameter

class AffiliateRepository(
    val clickRef: String?,
    var camRef: String?,
    var pubRef: String?,
    val utmSource: String?,
    val utmMedium: String?,
    val utmCampaign: String?,
    val referrer: String?,
) {
    var clickRefJson: String? = null
        private set

    /** The affiliate's click reference: the given clickRef, else the one fetched for camRef. */
    var affiliateId: String? = clickRef
        private set

    constructor(affiliateParameter: AffiliateParameter) : this(
        clickRef = affiliateParameter.clickRef,
        camRef = affiliateParameter.camRef,
        pubRef = affiliateParameter.pubRef,
        utmSource = affiliateParameter.utmSource,
        utmMedium = affiliateParameter.utmMedium,
        utmCampaign = affiliateParameter.utmCampaign,
        referrer = affiliateParameter.referrer,
    )

    suspend fun syncClickRef() {
        if (clickRef != null) {
            clickRefJson = "{\"clickref\":\"$clickRef\"}"
            camRef = null
            pubRef = null
        } else {
            syncAffiliateId()
        }
    }

    private suspend fun syncAffiliateId() {
        // Without a camRef nothing is fetched, so clickRefJson and affiliateId stay as they are.
        val currentCamRef = camRef ?: return

        val fetchedId = fetchAffiliateId(currentCamRef, pubRef)
        // A failed fetch keeps camRef and pubRef so a later call can retry. A success clears them,
        // so the next call returns at the camRef check.
        if (fetchedId != null) {
            clickRefJson = "{\"clickref\":\"$fetchedId\"}"
            affiliateId = fetchedId
            camRef = null
            pubRef = null
        }
    }
}
