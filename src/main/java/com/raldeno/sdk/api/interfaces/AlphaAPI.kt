/*
 * Declares calls for estimated delivery dates built from a request body, and for seller
 * information looked up by merchant id.
 */
package com.raldeno.sdk.api.interfaces

import com.raldeno.sdk.models.edd.EddDTO
import com.raldeno.sdk.models.edd.EddRequestDTO
import com.raldeno.sdk.models.infoact.InfoActDTO
import retrofit2.Call

interface AlphaAPI {
    fun getEstimatedDeliveryDates(eddRequestDTO: EddRequestDTO): Call<EddDTO>
    fun getSellersInfo(merchantId: Int): Call<InfoActDTO>
}
