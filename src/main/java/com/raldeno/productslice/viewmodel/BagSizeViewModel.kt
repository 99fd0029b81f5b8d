/*
 * Holds the bag repository's total item quantity in a StateFlow and recounts it whenever a bag
 * event arrives through the EventBus. Registration happens in init and is undone in onCleared.
 */
package com.raldeno.productslice.viewmodel

import androidx.lifecycle.ViewModel
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appservice.bag.Bag
import com.raldeno.appservice.bag.BagEvent
import com.raldeno.appservice.bag.BagRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Number of pieces in the bag, kept in step with the bag events, for the bag badge of the page.
 */
class BagSizeViewModel(private val bagRepository: BagRepository) : ViewModel(), BagEvent {

    /**
     * The count is taken when the view model is constructed, so the flow holds a value before any
     * event arrives.
     */
    private val _bagSize = MutableStateFlow(count())
    val bagSize: StateFlow<Int> = _bagSize.asStateFlow()

    init {
        EventBus.register(BagEvent::class, this)
    }

    /**
     * Sums quantities rather than lines. For example, lines of 1 and 3 pieces give 4, and an empty
     * bag gives 0.
     */
    private fun count(): Int = bagRepository.bagItems.sumOf { it.quantity }

    private fun refresh() {
        _bagSize.value = count()
    }

    /**
     * Every handler ignores its payload and recounts the whole bag from the repository.
     */
    override fun onBagFetched(bag: Bag) = refresh()

    override fun onBagUpdated(bag: Bag) = refresh()

    override fun onBagItemAdded(item: Bag.Item) = refresh()

    override fun onItemsRemoved(itemIds: Set<String>) = refresh()

    override fun onCleared() {
        EventBus.unregister(BagEvent::class, this)
        super.onCleared()
    }
}
