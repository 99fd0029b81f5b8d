/*
 * Sends wishlist queries to the wishlists GraphQL endpoint; each method wraps its ids in a query
 * and hands it to the client built from serverURL.
 */
package com.raldeno.graphql.services.implementations

import com.apollographql.apollo3.ApolloCall
import com.raldeno.farfetchshop.environment.ENV
import com.raldeno.graphql.GetSpecificWishlistItemQuery
import com.raldeno.graphql.WishlistQuery
import com.raldeno.graphql.services.BaseService
import com.raldeno.graphql.services.contracts.WishlistService
import okhttp3.OkHttpClient

internal class WishlistServiceImpl(
  httpClient: OkHttpClient
) : BaseService(
  okHttpClient = httpClient
), WishlistService {

	override val serverURL = ENV.baseUrl() + "/v1/alpha/wishlists/graphql"

	override fun getWishlist(wishlistId: String): ApolloCall<WishlistQuery.Data> {
		val query = WishlistQuery(wishlistId)
		// Returns the call unexecuted; nothing goes over the network until the caller runs it.
		return apolloClient.query(query)
	}
	override fun getWishlistItemById(wishlistId: String, wishlistItemId: String): ApolloCall<GetSpecificWishlistItemQuery.Data> {
		// Argument order follows the query constructor: wishlist id first, then item id.
		val query = GetSpecificWishlistItemQuery(wishlistId, wishlistItemId)
		return apolloClient.query(query)
	}
}
