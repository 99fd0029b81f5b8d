/*
 * Passes an email content URL to the email content service; since ApiClient turns redirects off,
 * the returned call yields the redirect response itself.
 */
package com.raldeno.marketingapi.api.implementations

import com.raldeno.marketingapi.api.interfaces.EmailContentAPI
import com.raldeno.marketingapi.apiclient.ApiClient

import okhttp3.ResponseBody

import retrofit2.Call

class FFEmailContentAPI(apiClient: ApiClient) :
    FFBaseAPI(apiClient), EmailContentAPI {
    override fun getEmailContentRedirect(url: String): Call<ResponseBody> {
        return apiClient!!.emailContentService.resolverServiceOfr(url)
    }
}
