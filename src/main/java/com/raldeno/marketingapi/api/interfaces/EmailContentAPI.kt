package com.raldeno.marketingapi.api.interfaces

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

/**
 * FFEmailContentAPI implements this, and the client's redirect setting keeps the 3xx reply.
 */
@Suppress("unused")
interface EmailContentAPI {
    /**
     * Requests an email content URL without following its redirect.
     *
     * @param url The URL of the email content.
     * @return [Response]
     */
    fun getEmailContentRedirect(url: String): Call<ResponseBody>
}
