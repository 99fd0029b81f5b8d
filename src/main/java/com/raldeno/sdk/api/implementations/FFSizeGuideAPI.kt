/*
 * Forwards size-guide lookups to the inherited mApiClient's size-guide service and returns
 * unexecuted Retrofit Calls, which callers must execute or enqueue themselves.
 */
package com.raldeno.sdk.api.implementations

import com.raldeno.sdk.api.interfaces.SizeGuideAPI
import com.raldeno.sdk.apiclient.ApiClient
import com.raldeno.sdk.models.sizeguides.SizeGuideDTO
import retrofit2.Call

internal class FFSizeGuideAPI(apiClient: ApiClient) : FFBaseAPI(apiClient), SizeGuideAPI {

    override fun getSizeGuides(overrideHeader: Boolean, productId: Int): Call<List<SizeGuideDTO>> {
        // Turns the flag into the header value: true sends the literal "overrideLanguage", and
        // false passes null.
        val headerModifier: String? = if (overrideHeader) "overrideLanguage" else null
        return mApiClient.sizeGuidesService.getSizeGuides(headerModifier, productId)
    }

    /**
     * Either filter may be null; both reach the service unchanged.
     */
    override fun getSizeGuides(categoryIds: String?, brandIds: String?): Call<List<SizeGuideDTO>> {
        return mApiClient.sizeGuidesService.getSizeGuides(categoryIds, brandIds)
    }
}
