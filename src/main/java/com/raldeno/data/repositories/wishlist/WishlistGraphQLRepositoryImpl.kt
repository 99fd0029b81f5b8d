/*
 * Implements the wishlist reads by calling the wishlist API object held by the GraphQL SDK
 * singleton. Each call is then turned into a Single with the toSingle extension.
 */
package com.raldeno.data.repositories.wishlist

import com.raldeno.graphql.FFGraphQLSDK
import com.raldeno.graphql.GetSpecificWishlistItemQuery
import com.raldeno.graphql.WishlistQuery
import com.raldeno.graphql.extensions.toSingle
import io.reactivex.rxjava3.core.Single

class WishlistGraphQLRepositoryImpl : WishlistGraphQLRepository {

    /**
     * The two ids are passed to the API in the same order they are received. toSingle is also
     * handed a Data whose only field is null.
     */
    override fun getWishlistItemById(
        wishlistId: String,
        wishlistItemId: String
    ): Single<GetSpecificWishlistItemQuery.Data> =
        FFGraphQLSDK.wishlistAPI.getWishlistItemById(wishlistId,wishlistItemId).toSingle(
            GetSpecificWishlistItemQuery.Data(null)
        )


    /**
     * Like the item lookup, this passes toSingle a Data built with a null field as its argument.
     */
    override fun loadWishlist(
        wishlistID: String,
    ): Single<WishlistQuery.Data> =
        FFGraphQLSDK.wishlistAPI.getWishlist(
            wishlistID,
        )
            .toSingle(
                WishlistQuery.Data(null)
            )

}
