/*
 * Loads the content shown on the non-access screen through three Retrofit services created from
 * the shared ApiClient. fetchNonAccessData makes a single views search for both content codes. It
 * splits the result into two one-entry pages so that each is converted on its own: the
 * loyalty-center entry becomes a list of LoyaltyCenter, and the gift-card entry becomes one
 * NonAccessPromotion. The other methods either pass straight through to the promo and marketing
 * services or read rolling tips from a separate views search. The class holds only the service
 * instances, so the methods can be called in any order.
 */
package com.raldeno.accountslice.repos

import com.raldeno.accountslice.models.NonAccessData
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.content.BWEntry
import com.raldeno.appservice.content.BWList
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.content.pageToComponents
import com.raldeno.appservice.marketing.MarketRankingByProduct
import com.raldeno.appservice.marketing.MarketingService
import com.raldeno.appservice.models.Page
import com.raldeno.appservice.promo.PromoService
import com.raldeno.appservice.promo.Promotion
import com.raldeno.pandakit.content.models.LoyaltyCenter
import com.raldeno.pandakit.content.models.NonAccessPromotion

private const val LOYALTY_CENTER_CODE = "loyalty-center"
private const val GIFT_CARD_CODE = "giftcard"

class NonAccessRepository {

    private val contentService = ApiClient.retrofit.create(ContentService::class.java)
    private val promoService = ApiClient.retrofit.create(PromoService::class.java)
    private val marketingService = ApiClient.retrofit.create(MarketingService::class.java)

    /**
     * Fetch Non-Access components data.
     */
    suspend fun fetchNonAccessData(): NonAccessData {
        // Both codes are joined with a comma into one request, here "loyalty-center,giftcard", so
        // a single call returns both views.
        val viewsPage = contentService.searchContents(
            "${LOYALTY_CENTER_CODE},${GIFT_CARD_CODE}", ContentType.VIEWS
        )

        // The matching entry is wrapped in its own page so that pageToComponents sees only that
        // view. If no entry has this code, the page's entries list is empty.
        val loyaltyCenterViewsPage = Page<BWEntry>(
            entries = listOfNotNull(viewsPage.entries.firstOrNull { it.code == LOYALTY_CENTER_CODE }),
            isLastPage = false
        )

        val giftCardViewsPage = Page<BWEntry>(
            entries = listOfNotNull(viewsPage.entries.firstOrNull { it.code == GIFT_CARD_CODE }),
            isLastPage = false
        )

        // The first component must be a BWList. Any other type, or a null result from
        // pageToComponents, gives an empty list, and children whose convert returns null are
        // dropped.
        val loyaltyCenters =
            loyaltyCenterViewsPage.pageToComponents()?.firstOrNull()
                ?.let { it as? BWList }?.components?.mapNotNull { it.convert(LoyaltyCenter::class) }
                ?: emptyList()

        // This is null when the gift-card entry is missing or when its conversion returns null.
        val nonAccessPromotion =
            giftCardViewsPage.pageToComponents()?.firstOrNull()?.convert(NonAccessPromotion::class)

        return NonAccessData(loyaltyCenters, nonAccessPromotion)
    }

    /**
     * Fetch promotions.
     *
     * @param promotionId promotion id.
     */
    suspend fun fetchPromotion(promotionId: String): Promotion? {
        return promoService.fetchPromotions(
            promotionId = promotionId
        )
    }

    /**
     * Fetch recommendation list.
     */
    suspend fun fetchRecommendationList(): List<MarketRankingByProduct>? {
        // Asks for the fixed "new_customer" ranking, page index 1 with up to 100 items, filtered
        // by the gender currently selected in accountRepo.
        return marketingService.fetchMarketRankingByProducts(
            gender = accountRepo.selectedGender,
            rankingName = "new_customer",
            pageIndex = 1,
            pageSize = 100
        )
    }

    /**
     * Fetch rolling tips list.
     */
    suspend fun fetchRollingTips(): List<String> {
        val viewsPage =
            contentService.searchContents("non-access-entrance-rolling-tips", ContentType.VIEWS)

        // Uses the same BWList unwrapping as the loyalty centers, but converts each child to a
        // String.
        return viewsPage.pageToComponents()?.firstOrNull()
            ?.let { it as? BWList }?.components?.mapNotNull { it.convert(String::class) } ?: emptyList()
    }
}
