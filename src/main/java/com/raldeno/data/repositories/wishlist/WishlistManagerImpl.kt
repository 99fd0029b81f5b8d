/*
 * Keeps an in-memory copy of the signed-in user's wishlist and sends add, remove and update calls
 * to the remote wishlist, using WishlistRx for those calls and the GraphQL repository for full
 * reloads. Three stores hold the state: items keyed by wishlist item id, an ordered set of items,
 * and a set of product/variant pairs. Changes are pushed through two BehaviorSubjects, one
 * carrying the pairs and one carrying the items, so that late subscribers get the latest set. The
 * add path marks the pair before the request and takes it back off if the request fails; the
 * remove path changes local state only after the request completes.
 */
package com.raldeno.data.repositories.wishlist

import com.raldeno.common.ContextProvider
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.rx.WishlistRx
import com.raldeno.data.extensions.fetchEntryFor
import com.raldeno.data.managers.WishlistManager
import com.raldeno.data.managers.WishlistManager.ProductVariantPair
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domainmodels.wishlist.Wishlist
import com.raldeno.domainmodels.wishlist.WishlistItem
import com.raldeno.effects.core.withSideEffect
import com.raldeno.effects.sideeffects.AddToWishlistSideEffect
import com.raldeno.effects.sideeffects.RemoveFromWishlistSideEffect
import com.raldeno.effects.sideeffects.UpdateWishlistSideEffect
import com.raldeno.mappers.user.asDTO
import com.raldeno.mappers.wishlist.toDomain
import com.raldeno.sdk.models.checkout.WishlistAddItemRequestDTO
import com.raldeno.sdk.models.checkout.WishlistItemUpdateDTO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Each dependency defaults to the DIFactory instance, and construction fails with a null-assertion
 * error when the factory has none registered; tests can pass their own instances instead.
 */
class WishlistManagerImpl(
    private val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val wishlistGraphQLRepository: WishlistGraphQLRepository =
        (DIFactory.factoryStrategy.getInstanceOf(WishlistGraphQLRepository::class.java) as? WishlistGraphQLRepository)
            .also { DIFactory.checkInstance(it, WishlistGraphQLRepository::class.java) }!!,
    private val contextProvider: ContextProvider = ContextProvider,
) : WishlistManager {
    // Starts with no value, so subscribers get nothing until the first add, remove, update, save
    // or reload.
    private val productSizeChanges: BehaviorSubject<Set<ProductVariantPair>> = BehaviorSubject.create()
    private val productVariantPairs = linkedSetOf<ProductVariantPair>()
    // Holds only items whose productId and wishlistId are both positive (see saveWishlist), plus
    // items added through addToWishlist; lookups, counts and removals use this map.
    private val wishlistItemsById = ConcurrentHashMap<Int, WishlistItem>()
    private val wishlistItems = linkedSetOf<WishlistItem>()
    // Starts as an empty set, so a new subscriber always gets a value right away.
    private val wishlistChanges: BehaviorSubject<Set<WishlistItem>> = BehaviorSubject.createDefault(setOf())
    // Parses dateCreated strings such as 2024-01-31T10:15:00.000Z, with the Z taken as a literal,
    // when removeProductIdFromWishlist sorts items.
    private val dateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())

    override fun addToWishlist(
        productId: Int,
        merchantId: Int,
        sizeId: String?,
        variantId: String?,
    ): Completable {
        // When the pair is already present, no request is made, but the add side effect is still
        // attached, so callers see the same completion either way.
        if (isOnWishlist(productId, variantId)) {
            return Completable.complete().withSideEffect(
                AddToWishlistSideEffect(productId),
                contextProvider.appContext,
            )
        }

        // The quantity is fixed at 1. A sizeId such as "42" becomes 42, while a non-numeric sizeId
        // such as "M", or a null one, is sent as null.
        val wishlistAddItemRequest = WishlistAddItemRequestDTO(
            productId,
            merchantId,
            1,
            sizeId?.toIntOrNull(),
            variantId,
        )
        // requireUser is called before any local state changes, so a failure here leaves the pair
        // set untouched.
        val wishlistId = userRepository.requireUser().asDTO().wishlistId

        // Marked as added right away; reverted if the request fails
        val productVariantPair = ProductVariantPair(
            productId = wishlistAddItemRequest.productId,
            variantId = wishlistAddItemRequest.variantId,
        )
        // Emitting the pair before the request lets the UI show the item as added at once.
        productVariantPairs.add(productVariantPair)
        productSizeChanges.onNext(productVariantPairs)

        return WishlistRx.addToWishList(wishlistId, wishlistAddItemRequest)
            .flatMapCompletable { response ->
                response?.let {
                    wishlistItemsById[it.id] = it.toDomain(variantId = wishlistAddItemRequest.variantId)
                    wishlistItems.add(it.toDomain(variantId = wishlistAddItemRequest.variantId))
                }

                return@flatMapCompletable Completable.complete()
            }
            .doOnComplete {
                // The item set is emitted even when the response was null and nothing was stored.
                wishlistChanges.onNext(wishlistItems)
            }
            .doOnError {
                // This undoes the earlier pair emission; the item stores were never filled on this
                // path, so they need no rollback.
                productVariantPairs.remove(productVariantPair)
                productSizeChanges.onNext(productVariantPairs)
            }
            .withSideEffect(
                AddToWishlistSideEffect(wishlistAddItemRequest.productId),
                contextProvider.appContext,
            )
    }

    override fun clear() {
        productVariantPairs.clear()
        wishlistItemsById.clear()
        wishlistItems.clear()
    }

    // clear() returns Unit, so run only puts the reload after the clearing; no change is emitted
    // until the reload succeeds.
    override fun clearAndReloadWishlist(wishlistId: String?) = clear().run {
        reloadWishlist(wishlistId)
    }

    // Counts the map only, so items that saveWishlist filtered out are not included.
    override fun getWishlistItemsCount() = wishlistItemsById.size

    // Matching on product and variant is left to the fetchEntryFor extension on the id-keyed map.
    override fun isOnWishlist(productId: Int, variantId: String?) =
        wishlistItemsById.fetchEntryFor(
            productId = productId,
            variantId = variantId,
        ) != null

    // Unlike isOnWishlist, this ignores the variant and matches any item with the same productId.
    override fun isProductOnWishlist(productId: Int): Boolean {
        if (wishlistItemsById.isEmpty()) return false

        wishlistItemsById.iterator().forEach {
            if (it.value.productId == productId) {
                return true
            }
        }

        return false
    }

    override fun observeWishlist(): Observable<Set<Int>> {
        return BehaviorSubject.create<Set<Int>>()
    }

    override fun observeWishlistChanges(): BehaviorSubject<Set<WishlistItem>> {
        return wishlistChanges
    }

    override fun observeWishlistProductSizeChanges(): Observable<Set<ProductVariantPair>> {
        return productSizeChanges
    }

    override fun reloadWishlist(wishlistId: String?): Completable {
        // A null id completes without touching local state.
        if (wishlistId == null) {
            return Completable.complete()
        }

        return wishlistGraphQLRepository.loadWishlist(wishlistID = wishlistId)
            .flatMapCompletable { response ->
                val wishlist = response.wishList?.toDomain() ?: return@flatMapCompletable Completable.complete()
                saveWishlist(wishlist)

                val wishlistChangedItems = wishlist.items
                // These pairs come from every item, including those saveWishlist left out of the
                // map because of a non-positive id.
                val productIds = wishlistChangedItems
                    .map {
                        ProductVariantPair(
                            it.productId,
                            it.variantId,
                        )
                    }
                    .toSet()
                // This replaces the set that saveWishlist just filled, and the two emissions below
                // follow the ones saveWishlist already made.
                wishlistItems.clear()
                wishlistItems.addAll(wishlistChangedItems)

                productSizeChanges.onNext(productIds)
                wishlistChanges.onNext(wishlistItems)

                return@flatMapCompletable Completable.complete()
            }
            .onErrorComplete()
    }

    override fun removeFromWishlist(wishlistItemId: Int): Completable {
        // Both early returns complete with no request and no side effect, as does an id that is
        // not in the map (for example -1 from removeProductIdFromWishlist).
        val user = userRepository.requireUser().asDTO() ?: return Completable.complete()
        val wishlistItemToRemove = wishlistItemsById[wishlistItemId] ?: return Completable.complete()

        // Removal needs a matching pair and a matching set entry; if either is missing, it
        // completes silently.
        val clearedPair = productVariantPairs.firstOrNull {
            it.productId == wishlistItemToRemove.productId && it.variantId == wishlistItemToRemove.variantId
        } ?: return Completable.complete()
        val wishlistItem =
            wishlistItems.firstOrNull { wishlistItemToRemove.wishlistId == it.wishlistId }
                ?: return Completable.complete()
        val wishListId = user.wishlistId
        val wishlistAddItemRequestDTOId = wishlistItem.wishlistId

        // Local state changes only in doOnComplete, so on failure the item stays in all three
        // stores.
        return WishlistRx.removeFromWishList(wishListId, wishlistAddItemRequestDTOId)
            .doOnComplete {
                wishlistItems.remove(wishlistItem)
                wishlistChanges.onNext(wishlistItems)

                wishlistItemsById.remove(wishlistItem.wishlistId)

                productVariantPairs.remove(clearedPair)
                productSizeChanges.onNext(productVariantPairs)
            }
            .withSideEffect(
                RemoveFromWishlistSideEffect(wishlistItem.productId, wishlistAddItemRequestDTOId),
                contextProvider.appContext,
            )
    }

    override fun removeProductIdFromWishlist(productId: Int): Completable {
        val wishListId = if (isProductOnWishlist(productId)) {
            val wishlistItemsCopy = wishlistItemsById.values.toList()
            // Sizeless items (null variantId) come first, and then the newest by dateCreated. For
            // example, with a sized item from March and sizeless items from January and February,
            // the February sizeless one is removed.
            val byProductIdAndNoSize = wishlistItemsCopy.filter { it.productId == productId }.sortedWith(
                compareByDescending<WishlistItem> { it.variantId == null }
                    .thenByDescending { dateFormat.parse(it.dateCreated) },
            )
            byProductIdAndNoSize.first().wishlistId
        } else -1

        return removeFromWishlist(wishListId)
    }

    override fun saveWishlist(wishlist: Wishlist) {
        val items = wishlist.items
        // clear() does not emit; the two emissions at the end publish the new state.
        clear()
        items.filter { it.productId > 0 && it.wishlistId > 0 }.forEach {
            wishlistItemsById[it.wishlistId] = it
            productVariantPairs.add(
                ProductVariantPair(
                    it.productId,
                    it.variantId,
                ),
            )
        }
        wishlistItems.addAll(items)

        productSizeChanges.onNext(productVariantPairs)
        // Emits a fresh copy of the input items rather than the live wishlistItems set.
        wishlistChanges.onNext(items.toSet())
    }

    override fun toggleWishlistProduct(productId: Int, merchantId: Int, sizeId: String?, variantId: String?): Completable {
        return if (isOnWishlist(productId, variantId)) {
            // isOnWishlist already succeeded, so this second lookup returns null only if the map
            // changed in between.
            val itemInWishlist = wishlistItemsById.fetchEntryFor(
                productId = productId,
                variantId = variantId,
            ) ?: return Completable.complete()

            removeFromWishlist(
                wishlistItemId = itemInWishlist.wishlistId,
            )
        } else {
            addToWishlist(
                productId = productId,
                merchantId = merchantId,
                sizeId = sizeId,
                variantId = variantId,
            )
        }
    }

    override fun toggleWishlistSizelessProduct(productId: Int, merchantId: Int): Completable {
        // This works at product level: a product counts as present under any variant, and removal
        // picks the item chosen by removeProductIdFromWishlist.
        return if (isProductOnWishlist(productId)) {
            removeProductIdFromWishlist(productId)
        } else {
            addToWishlist(
                productId = productId,
                merchantId = merchantId,
                sizeId = null,
            )
        }
    }

    override fun updateWishlistItem(wishlistItemId: Int, updateInfo: WishlistItemUpdateDTO): Completable {
        val user = userRepository.requireUser().asDTO() ?: return Completable.complete()
        val wishlistItemToUpdate = wishlistItemsById[wishlistItemId] ?: return Completable.complete()

        // The matching pair and the stored item get the new variantId before the request is sent;
        // doFinally emits the pairs whether the request succeeds or fails.
        val clearedPair = productVariantPairs.firstOrNull {
            it.productId == wishlistItemToUpdate.productId && it.variantId == wishlistItemToUpdate.variantId
        }
        clearedPair?.let { it.variantId = updateInfo.variantId }

        wishlistItemToUpdate.variantId = updateInfo.variantId

        return WishlistRx.updateWishlistItem(user.wishlistId, wishlistItemId, updateInfo)
            .doFinally {
                productSizeChanges.onNext(productVariantPairs)
            }
            .withSideEffect(
                UpdateWishlistSideEffect(),
                contextProvider.appContext,
            )
    }
}
