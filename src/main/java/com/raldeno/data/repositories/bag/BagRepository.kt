package com.raldeno.data.repositories.bag

import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.domainmodels.bag.Bag
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.sdk.models.checkout.BagAddItemRequestDTO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * A subscriber to bagObservable or bagItemCount gets the latest value at once. bag and
 * bagItemCountValue read that same latest value and stay null until something has been published.
 * didItemsBecomeUnavailable can be read once only: a second call returns false until a later
 * refresh raises the flag again. addBagItem uses the given bag id when there is one and otherwise
 * falls back to the current user's bag.
 */
@RepositoryComponent
interface BagRepository {
    /**
     * Connects to the backend and retrieves the user's bag
     */
    fun requestBagRefresh(forceReload: Boolean = false, clean: Boolean = false): Completable

    /**
     * Returns a stream of the current user's bag. You can subscribe to this observable
     * multiple times and it will simply stream the already fetched bag.
     *
     * If the bag was already fetched from the API, it will immediately be streamed upon subscribing.
     */
    val bagObservable: BehaviorSubject<Bag>

    /**
     * Returns the current user's bag, or null if not loaded yet
     */
    val bag: Bag?

    /**
     * Returns a stream of the current user's bag item count. You can subscribe to this observable
     * multiple times and it will simply stream the already fetched number of items in bag.
     *
     * If the bag was already fetched from the API, it will immediately be streamed upon subscribing.
     */
    val bagItemCount: Observable<Int>

    /**
     * Returns the current user's bag item count, or null if not loaded yet
     */
    val bagItemCountValue: Int?

    /**
     * Updates the contents of an item inside the bag
     * @param itemId The id of the item to update
     * @param newQuantity The quantity that we want to replace
     * @param newSizeScale The size scale that we want to replace
     * @param newSize The size that we want to replace
     */
    fun updateBagItem(itemId: Int, newQuantity: Int, newSize: Int, newSizeScale: Int): Completable

    /**
     * Adds a product variant to the bag
     * @param bagId The id of the bag
     * @param addItemRequest An object that contains all the data to add the product
     * @return The added item
     */
    fun addBagItem(
            bagId: String? = null,
            addItemRequest: BagAddItemRequestDTO
    ): Observable<BagItem>

    /**
     * Removes a product variant from the bag
     * @param bagItemId The id of the item to remove
     */
    fun removeFromBag(bagItemId: Int): Completable

    /**
     * Returns true if any item inside the bag became unavailable since the last call, and resets the flag
     */
    fun didItemsBecomeUnavailable(): Boolean

    /**
     * Product message queued from PDP
     */
    var queuedMessage: String?
}
