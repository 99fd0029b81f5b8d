/*
 * Implements AlphaAPI by forwarding delivery-date estimates and seller info lookups to
 * apiClient.alphaServices, returning each Retrofit Call unexecuted.
 */
package com.raldeno.sdk.api.implementations

import com.raldeno.sdk.api.interfaces.AlphaAPI
import com.raldeno.sdk.apiclient.ApiClient
import com.raldeno.sdk.models.edd.EddDTO
import com.raldeno.sdk.models.edd.EddRequestDTO
import com.raldeno.sdk.models.infoact.InfoActDTO
import retrofit2.Call

/**
 * It keeps its own apiClient property alongside the one passed to FFBaseAPI, and both methods read
 * that property.
 */
class FFAlphaAPI(val apiClient: ApiClient): FFBaseAPI(apiClient), AlphaAPI {

    override fun getEstimatedDeliveryDates(eddRequestDTO: EddRequestDTO): Call<EddDTO> {
        return apiClient.alphaServices.getEstimatedDeliveryDates(eddRequestDTO)
    }

    override fun getSellersInfo(merchantId: Int): Call<InfoActDTO> {
        return apiClient.alphaServices.getSellersInfo(merchantId)
    }
}
