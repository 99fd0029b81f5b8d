/*
 * Declares the wishlist reads made through GraphQL; each one returns the raw query Data in an
 * RxJava Single.
 */
package com.raldeno.data.repositories.wishlist

import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.graphql.GetSpecificWishlistItemQuery
import com.raldeno.graphql.WishlistQuery
import io.reactivex.rxjava3.core.Single

@RepositoryComponent
interface WishlistGraphQLRepository {
    fun loadWishlist(
        wishlistID: String,
    ): Single<WishlistQuery.Data>

    /**
     * Looks up one item by its id within the wishlist with the given id.
     */
    fun getWishlistItemById(
        wishlistId: String,
        wishlistItemId: String)
    : Single<GetSpecificWishlistItemQuery.Data>

}
