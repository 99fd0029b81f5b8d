/*
 * Retrofit POST that sends a search context as the JSON request body and returns the parsed search
 * result.
 */
package com.raldeno.marketingapi.apiclient.services

import com.raldeno.marketingapi.models.messagingtooling.SearchContextDTO
import com.raldeno.marketingapi.models.messagingtooling.SearchResultDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface MessagingToolingService {

    @POST("search/contextualMessages")
    fun contextualMessages(@Body contextualMessages: SearchContextDTO): Call<SearchResultDTO>
}
