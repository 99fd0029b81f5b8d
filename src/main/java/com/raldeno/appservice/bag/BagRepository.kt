package com.raldeno.appservice.bag

import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.Fields
import com.raldeno.appservice.common.accountRepo

/**
 * The user's bag, cached after the first fetch, and which of its items are selected for checkout
 * (every item is, until deselected). Every change is posted as a [BagEvent].
 */
class BagRepository(
    private val service: BagService = ApiClient.retrofit.create(BagService::class.java),
) {
    var bag: Bag? = null
        private set

    val bagItems: List<Bag.Item> get() = bag?.items.orEmpty()

    private val deselectedItemIds = mutableSetOf<String>()

    private val bagId: String
        get() = accountRepo.user?.id ?: throw IllegalStateException("No user for the bag")

    fun clearCache() {
        bag = null
        deselectedItemIds.clear()
    }

    suspend fun fetchBag(fields: Fields = Fields.FULL): Bag =
        service.fetchBag(bagId, fields).also {
            update(it)
            EventBus.post(BagEvent::class) { event -> event.onBagFetched(it) }
        }

    /** The bag priced for the given items only: their discounts and the summary of that selection. */
    suspend fun fetchBagItem(itemIds: Set<String>): Bag =
        service.priceItems(bagId, BagItemsPriceRequest(itemIds.toList()))

    suspend fun addItemToBag(request: BagItemAddRequest): Bag {
        val oldIds = bagItems.map { it.id }.toSet()
        val updated = service.addItem(bagId, request)
        update(updated)
        updated.items.filter { it.id !in oldIds }.forEach { item ->
            EventBus.post(BagEvent::class) { it.onBagItemAdded(item) }
        }
        return updated
    }

    suspend fun updateBagItem(itemId: String, request: BagItemUpdateRequest): Bag =
        service.updateItem(bagId, itemId, request).also { update(it) }

    suspend fun deleteBagItem(itemId: String): Bag = deleteBagItems(setOf(itemId))

    /** Deletes the items one by one; the bag after the last deletion is returned. */
    suspend fun deleteBagItems(itemIds: Set<String>): Bag {
        var updated = bag ?: Bag(bagId)
        itemIds.forEach { updated = service.deleteItem(bagId, it) }
        deselectedItemIds.removeAll(itemIds)
        update(updated)
        EventBus.post(BagEvent::class) { it.onItemsRemoved(itemIds) }
        return updated
    }

    fun isItemSelected(itemId: String): Boolean = itemId !in deselectedItemIds

    fun selectItem(itemId: String) {
        if (deselectedItemIds.remove(itemId)) bag?.let { postUpdated(it) }
    }

    fun deselectItem(itemId: String) {
        if (deselectedItemIds.add(itemId)) bag?.let { postUpdated(it) }
    }

    private fun update(bag: Bag) {
        this.bag = bag
        deselectedItemIds.retainAll(bag.items.map { it.id }.toSet())
        postUpdated(bag)
    }

    private fun postUpdated(bag: Bag) {
        EventBus.post(BagEvent::class) { it.onBagUpdated(bag) }
    }
}
