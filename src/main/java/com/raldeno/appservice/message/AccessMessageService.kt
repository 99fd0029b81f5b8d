/*
 * Fetches the Access messages for one page code; a null code is left out of the query.
 */
package com.raldeno.appservice.message

import com.raldeno.appservice.pos.ACCESS_POS_PATH
import retrofit2.http.GET
import retrofit2.http.Query

interface AccessMessageService {
    @GET(ACCESS_POS_PATH)
    suspend fun fetchAccessMessages(@Query("code") code: String?): List<AccessMessage>
}
