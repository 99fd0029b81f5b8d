/*
 * Contract that returns Apollo calls for a whole wishlist, or for one item in it found by both the
 * wishlist ID and the item ID.
 */
package com.raldeno.graphql.apis.contracts

import com.apollographql.apollo3.ApolloCall
import com.raldeno.graphql.GetSpecificWishlistItemQuery
import com.raldeno.graphql.WishlistQuery

interface WishlistAPI {

    fun getWishlist(wishlistId: String): ApolloCall<WishlistQuery.Data>

    fun getWishlistItemById(wishlistId: String, wishlistItemId: String): ApolloCall<GetSpecificWishlistItemQuery.Data>

}
