/*
 * Declares how marketing campaigns are read from persistence, saved to it and cleared, with reads
 * returning a HashMap keyed by String.
 */
package com.raldeno.data.repositories.marketing

import com.raldeno.common.di.annotations.TemporaryComponent
import com.raldeno.data.model.marketing.FFMarketingCampaign
import java.util.HashMap

@TemporaryComponent
interface MarketingRepository {

    fun getMarketingCampaignsFromPersistence(): HashMap<String, FFMarketingCampaign>

    /**
     * Overload that also takes a millisecond timestamp; how it is applied is up to each
     * implementation.
     */
    fun getMarketingCampaignsFromPersistence(comparisonTimeMillis: Long): HashMap<String, FFMarketingCampaign>

    fun saveMarketingCampaignToPersistence(marketingCampaign: FFMarketingCampaign?)

    fun clearMarketingCampaignsPreferences()

}
