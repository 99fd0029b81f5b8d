/*
 * Contract that returns an Apollo call for a product query, which the caller then runs.
 */
package com.raldeno.graphql.apis.contracts

import com.apollographql.apollo3.ApolloCall
import com.raldeno.graphql.product.ProductQuery

interface ProductAPI {

    fun getProduct(productId: String): ApolloCall<ProductQuery.Data>

}
