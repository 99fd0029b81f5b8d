/*
 * Implements MessagingToolingAPI by passing the search context straight to the shared client's
 * messaging tooling service and returning its Retrofit call, which runs only when the caller
 * executes it.
 */
package com.raldeno.marketingapi.api.implementations

import com.raldeno.marketingapi.api.interfaces.MessagingToolingAPI
import com.raldeno.marketingapi.apiclient.ApiClient
import com.raldeno.marketingapi.models.messagingtooling.SearchContextDTO
import com.raldeno.marketingapi.models.messagingtooling.SearchResultDTO

import retrofit2.Call

class FFMessagingToolingAPI(apiClient: ApiClient) :
    FFBaseAPI(apiClient), MessagingToolingAPI {
    override fun contextualMessages(contextualMessagesDTO: SearchContextDTO): Call<SearchResultDTO> {
        return apiClient!!.messagingToolingService.contextualMessages(contextualMessagesDTO)
    }
}
