/*
 * Serves the loyalty center screens by delegating to three Retrofit services, which default to
 * ones built from the shared ApiClient and can be replaced through the constructor. The content
 * service gives the benefits page, the promo service looks up a promotion by code, and the nested
 * service lists and creates the user's offers and subscriptions. The repository keeps no state or
 * cache, so every call goes to the network, and errors thrown by Retrofit reach the caller.
 */
package com.raldeno.loyaltyslice.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.content.BWList
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.content.pageToComponents
import com.raldeno.appservice.promo.Entry
import com.raldeno.appservice.promo.PromoService
import com.raldeno.appservice.promo.Promotion
import com.raldeno.pandakit.content.models.LoyaltyCenter
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The loyalty center's benefits content, the user's coupons and the benefit subscriptions. */
class LoyaltyCenterRepository(
    private val service: LoyaltyCenterService = ApiClient.retrofit.create(LoyaltyCenterService::class.java),
    private val promoService: PromoService = ApiClient.retrofit.create(PromoService::class.java),
    private val contentService: ContentService = ApiClient.retrofit.create(ContentService::class.java),
) {
    /** The benefits of every tier; items that do not convert are dropped. */
    suspend fun getLoyaltyCenters(): List<LoyaltyCenter>? =
        contentService.searchContents(LOYALTY_CENTER_CODE, ContentType.VIEWS).pageToComponents()?.firstOrNull()
            ?.let { it as? BWList }?.components?.mapNotNull { it.convert(LoyaltyCenter::class) }

    /**
     * Returns the offer list as the endpoint gives it, unfiltered; getCouponsWithSource can narrow
     * it by tag.
     */
    suspend fun fetchMyPromotions(): List<Entry> = service.fetchMyPromotions()

    suspend fun getPromotion(code: String): Promotion? = promoService.fetchPromotions(code)

    /** The coupon the user's benefit subscription gave, null when there is none. */
    suspend fun fetchBenefitSubscription(): Entry? = service.fetchBenefitSubscriptions().firstOrNull()

    /**
     * Returns once the POST succeeds; as a suspend Retrofit call it throws on an error status.
     */
    suspend fun createBenefitSubscription(subscriptionCode: String) = service.createBenefitSubscription(subscriptionCode)

    /**
     * Paths are relative to the base URL of ApiClient.retrofit and all sit under users/me, so they
     * act for the signed-in user.
     */
    interface LoyaltyCenterService {
        @GET("v1/users/me/promoOffers")
        suspend fun fetchMyPromotions(): List<Entry>

        @GET("v1/users/me/benefitSubscriptions")
        suspend fun fetchBenefitSubscriptions(): List<Entry>

        // Retrofit URL-encodes the code before putting it in the path.
        @POST("v1/users/me/benefitSubscriptions/{code}")
        suspend fun createBenefitSubscription(@Path("code") code: String)
    }

    companion object {
        /**
         * The first component of the page found under this code must be the BWList of benefits, or
         * getLoyaltyCenters returns null.
         */
        private const val LOYALTY_CENTER_CODE = "loyalty-center"
    }
}
