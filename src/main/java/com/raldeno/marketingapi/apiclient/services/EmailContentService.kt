/*
 * Retrofit GET to a caller-supplied full URL, returning the raw, unparsed response body.
 */
package com.raldeno.marketingapi.apiclient.services

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface EmailContentService {

    @GET()
    fun resolverServiceOfr(@Url url: String): Call<ResponseBody>
}
