/*
 * Contract for fetching a whole wishlist, or one item in it, by id.
 */
package com.raldeno.graphql.services.contracts

import com.apollographql.apollo3.ApolloCall
import com.raldeno.graphql.GetSpecificWishlistItemQuery
import com.raldeno.graphql.WishlistQuery

interface WishlistService {
  fun getWishlist(wishlistId: String): ApolloCall<WishlistQuery.Data>
  /**
   * Takes the wishlist id together with the item id.
   */
  fun getWishlistItemById(wishlistId: String, wishlistItemId: String): ApolloCall<GetSpecificWishlistItemQuery.Data>
}
