/*
 * Product API that hands each lookup to ProductServiceImpl, passing the client built in
 * FFGraphQLSDK.init so the calls carry its header and auth interceptors.
 */
package com.raldeno.graphql.apis.implementations

import com.apollographql.apollo3.ApolloCall
import com.raldeno.graphql.apis.contracts.ProductAPI
import com.raldeno.graphql.product.ProductQuery
import com.raldeno.graphql.services.implementations.ProductServiceImpl
import okhttp3.OkHttpClient

class FFProductAPIImpl constructor(private val okHttpClient: OkHttpClient): ProductAPI {
    override fun getProduct(productId: String): ApolloCall<ProductQuery.Data> {
        // A new service is created around the shared client on each call.
        return ProductServiceImpl(okHttpClient).getProduct(productId)
    }
}
