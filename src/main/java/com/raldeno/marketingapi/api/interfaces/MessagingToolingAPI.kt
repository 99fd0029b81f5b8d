package com.raldeno.marketingapi.api.interfaces

import com.raldeno.marketingapi.models.messagingtooling.SearchContextDTO
import com.raldeno.marketingapi.models.messagingtooling.SearchResultDTO

import retrofit2.Call

/**
 * FFMessagingToolingAPI implements this through the shared ApiClient's messaging service.
 */
@Suppress("unused")
interface MessagingToolingAPI {
    /**
     * Get contextual messages.
     *
     * @param contextualMessagesDTO The search context.
     * @return [SearchResultDTO]
     */
    fun contextualMessages(contextualMessagesDTO: SearchContextDTO): Call<SearchResultDTO>
}
