/*
 * Fetches the user's SpendLevel. The repository adds nothing to the call except a default service
 * created from the shared ApiClient.
 */
package com.raldeno.appservice.marketing

import com.raldeno.appservice.common.ApiClient
import retrofit2.http.GET

interface SpendLevelService {
    @GET("v1/users/me/spendLevel")
    suspend fun fetchSpendLevel(): SpendLevel?
}

class SpendLevelRepository(
    private val service: SpendLevelService = ApiClient.retrofit.create(SpendLevelService::class.java)
) {
    suspend fun fetchSpendLevel(): SpendLevel? = service.fetchSpendLevel()
}
