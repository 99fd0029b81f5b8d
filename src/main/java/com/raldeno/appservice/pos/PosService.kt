/*
 * Retrofit GET call returning AccessPos items from ACCESS_POS_PATH; a null code omits the query
 * parameter.
 */
package com.raldeno.appservice.pos

import retrofit2.http.GET
import retrofit2.http.Query

interface PosService {
    @GET(ACCESS_POS_PATH)
    suspend fun fetchAccessPos(
        @Query("code") code: String? = null,
    ): List<AccessPos>
}

const val ACCESS_POS_PATH = "v1/my/messages/access"
