/*
 * Public contract for setting up the SDK's outgoing requests and for reaching its APIs. In
 * FFGraphQLSDK the country, currency and language setters fill the FF-Country, FF-Currency and
 * Accept-Language headers.
 */
package com.raldeno.graphql

import com.raldeno.graphql.apis.contracts.ProductAPI
import com.raldeno.graphql.apis.contracts.WishlistAPI
import okhttp3.Interceptor

interface GraphQLSdk {
    fun addInterceptor(interceptor: Interceptor)
    fun removeInterceptor(interceptor: Interceptor)
    fun setApiCountryCode(countryCode: String)
    fun setApiCurrencyCode(currencyCode: String)
    fun setApiLanguage(language: String)
    /**
     * A later pair with the same name replaces the earlier one.
     */
    fun addRequestsHeader(header: Pair<String, String>)
    val wishlistAPI: WishlistAPI
    val productAPI: ProductAPI
}
