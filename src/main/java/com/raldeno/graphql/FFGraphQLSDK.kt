/*
 * Sets up request headers and extra interceptors, then builds the wishlist and product APIs on one
 * OkHttp client builder. The setters only change the shared header interceptor, which reads its
 * fields on every request, so they also affect requests made after init. init reads the extra
 * interceptor list once, so interceptors added or removed later do not reach clients that are
 * already built. wishlistAPI and productAPI are lateinit and throw if they are read before init.
 */
package com.raldeno.graphql

import com.raldeno.auth.Authentication
import com.raldeno.graphql.apis.contracts.ProductAPI
import com.raldeno.graphql.apis.contracts.WishlistAPI
import com.raldeno.graphql.apis.implementations.FFProductAPIImpl
import com.raldeno.graphql.apis.implementations.FFWishlistAPIImpl
import com.raldeno.graphql.interceptors.AuthInterceptor
import com.raldeno.graphql.interceptors.FFHeaderInterceptor
import com.raldeno.graphql.interceptors.FFHeaderLanguageInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Entry point of the GraphQL SDK: holds the shared interceptors and the APIs built on them.
 */
object FFGraphQLSDK : GraphQLSdk {

    /**
     * A single instance shared by every client built in init.
     */
    private val headerInterceptor = FFHeaderInterceptor()
    private val interceptors = ArrayList<Interceptor>()

    override lateinit var wishlistAPI: WishlistAPI
    override lateinit var productAPI: ProductAPI

    override fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    override fun removeInterceptor(interceptor: Interceptor) {
        interceptors.remove(interceptor)
    }

    override fun setApiCountryCode(countryCode: String) {
        headerInterceptor.countryCode = countryCode
    }

    override fun setApiCurrencyCode(currencyCode: String) {
        headerInterceptor.currencyCode = currencyCode
    }

    override fun setApiLanguage(language: String) {
        headerInterceptor.language = language
    }

    override fun addRequestsHeader(header: Pair<String, String>) {
        headerInterceptor.addHeader(header)
    }

    fun init(auth: Authentication, httpClientBuilder: OkHttpClient.Builder) {

        // OkHttp runs application interceptors in the order they were added. So the language
        // interceptor runs after the header interceptor and can replace its Accept-Language value,
        // and caller interceptors run last.
        val interceptorList = mutableListOf(
            headerInterceptor,
            AuthInterceptor(auth),
            FFHeaderLanguageInterceptor()
        )
        interceptorList += interceptors

        // Add interceptors to the httpClient.
        interceptorList.forEach {
            httpClientBuilder.addInterceptor(it)
        }

        // Each API gets its own client, built from the same configured builder.
        wishlistAPI = FFWishlistAPIImpl(httpClientBuilder.build())
        productAPI = FFProductAPIImpl(httpClientBuilder.build())
    }

}
