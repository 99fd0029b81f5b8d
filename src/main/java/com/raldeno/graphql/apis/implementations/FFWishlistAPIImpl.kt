/*
 * Wishlist API that passes both lookups to WishlistServiceImpl, using the client set up by
 * FFGraphQLSDK.init so that its interceptors add headers and authorization to every request.
 */
package com.raldeno.graphql.apis.implementations

import com.apollographql.apollo3.ApolloCall
import com.raldeno.graphql.GetSpecificWishlistItemQuery
import com.raldeno.graphql.WishlistQuery
import com.raldeno.graphql.apis.contracts.WishlistAPI
import com.raldeno.graphql.services.implementations.WishlistServiceImpl
import okhttp3.OkHttpClient

class FFWishlistAPIImpl constructor(private val okHttpClient: OkHttpClient): WishlistAPI{
    override fun getWishlist(wishlistId: String): ApolloCall<WishlistQuery.Data> {
        // The API keeps no service instance; each call builds one around the shared client.
        return WishlistServiceImpl(okHttpClient).getWishlist(wishlistId)
    }

    override fun getWishlistItemById(
        wishlistId: String,
        wishlistItemId: String
    ): ApolloCall<GetSpecificWishlistItemQuery.Data> {
        // Arguments pass through in the same order, wishlist first and item second.
        return WishlistServiceImpl(okHttpClient).getWishlistItemById(wishlistId, wishlistItemId)
    }
}
