/*
 * Contract for fetching one product by id as an Apollo query call.
 */
package com.raldeno.graphql.services.contracts

import com.apollographql.apollo3.ApolloCall
import com.raldeno.graphql.product.ProductQuery

interface ProductService {

  fun getProduct(productId: String): ApolloCall<ProductQuery.Data>
}
