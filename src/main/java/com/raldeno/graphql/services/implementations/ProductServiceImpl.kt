/*
 * Sends product queries to the marketplace-experience GraphQL endpoint through the client that
 * BaseService builds from serverURL.
 */
package com.raldeno.graphql.services.implementations

import com.apollographql.apollo3.ApolloCall
import com.raldeno.farfetchshop.environment.ENV
import com.raldeno.graphql.product.ProductQuery
import com.raldeno.graphql.services.BaseService
import com.raldeno.graphql.services.contracts.ProductService
import okhttp3.OkHttpClient

internal class ProductServiceImpl(
  httpClient: OkHttpClient
) : BaseService(
  okHttpClient = httpClient
), ProductService {

	/**
	 * Set in the constructor, so it is ready before apolloClient first reads it.
	 */
	override val serverURL = ENV.baseUrl() + "/marketplace-experience"

  override fun getProduct(productId: String): ApolloCall<ProductQuery.Data> {
		val query = ProductQuery(productId)
		// Returns the call unexecuted; the caller decides how to run it.
		return apolloClient.query(query)
	}
}
