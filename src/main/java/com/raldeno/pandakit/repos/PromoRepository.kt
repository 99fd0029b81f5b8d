package com.raldeno.pandakit.repos

import com.raldeno.appservice.common.ApiClient
import retrofit2.http.POST
import retrofit2.http.Path

/** Claims the promo offers an Access message holds out to the signed-in user. */
class PromoRepository(
    private val service: PromoOfferService = ApiClient.retrofit.create(PromoOfferService::class.java)
) {
    /** Fails when there is no [code] or the claim is refused. */
    suspend fun claimPromoOffer(code: String?) {
        service.claimPromoOffer(requireNotNull(code?.takeIf { it.isNotBlank() }) { "No promo offer to claim" })
    }
}

interface PromoOfferService {
    @POST("v1/users/me/promoOffers/{code}/claim")
    suspend fun claimPromoOffer(@Path("code") code: String)
}
