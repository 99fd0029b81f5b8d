/*
 * Delegates size-scale lookups for one category id to the inherited client's size-scales service
 * and returns its Call unchanged, leaving execution to the caller.
 */
package com.raldeno.sdk.api.implementations

import com.raldeno.sdk.api.interfaces.SizeScalesAPI
import com.raldeno.sdk.apiclient.ApiClient
import com.raldeno.sdk.models.sizeguides.SizeScalesDTO
import retrofit2.Call

internal class FFSizeScalesAPI(apiClient: ApiClient) : FFBaseAPI(apiClient), SizeScalesAPI {

    override fun getSizeScales(categoryId: Int): Call<List<SizeScalesDTO>> {

        return mApiClient.sizeScalesService.getSizeScales(categoryId)
    }
}
