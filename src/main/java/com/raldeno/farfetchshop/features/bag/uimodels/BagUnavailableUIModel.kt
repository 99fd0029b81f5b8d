/*
 * Collects a bag's unavailable items and pending operations for display. The constructor wraps
 * each unavailable item, sets loading while the bag has no id, and keeps Remove operations from a
 * previous model for items still in the bag. After that, pending operations change only through
 * the id-keyed methods.
 */
package com.raldeno.farfetchshop.features.bag.uimodels

import android.util.SparseArray
import com.raldeno.domainmodels.bag.Bag
import com.raldeno.domainmodels.bag.BagItemUIModel
import com.raldeno.domainmodels.search.productSummary.ProductSummary

class BagUnavailableUIModel(
    val bag: Bag,
    val productSummariesById: Map<Int, ProductSummary> = emptyMap(),
    existingModel: BagUnavailableUIModel? = null
) {
    val unavailableItems: ArrayList<BagItemUIModel> = ArrayList()
    var loading: Boolean = true
    /**
     * Replaced in init by the array carried over from existingModel.
     */
    private var pendingOperations: SparseArray<BagOperation> = SparseArray()

    init {
        bag.items.forEach {
            if (!it.isAvailable()) {
                unavailableItems.add(BagItemUIModel(it))
            }
        }
        // An empty id, such as "", leaves loading true.
        loading = bag.id.isEmpty()
        // Carry over pending removals of the previous model for items still in the bag
        pendingOperations = SparseArray<BagOperation>().apply {
            existingModel?.let {
                for (i in 0 until it.pendingOperations.size()) {
                    val operation = it.pendingOperations.valueAt(i)
                    val key = it.pendingOperations.keyAt(i)
                    // Matches on the array key, not on op.id; with Remove under key 7, it is kept
                    // only if an item with id 7 remains, and other operation types are dropped.
                    if (operation is BagOperation.Remove &&
                        bag.items.firstOrNull { item -> item.id == key } != null
                    ) {
                        this.put(key, operation)
                    }
                }
            }
        }
    }

    /**
     * An operation with an existing id replaces the stored one.
     */
    fun addPendingOperation(op: BagOperation) {
        pendingOperations.put(op.id, op)
    }

    fun removePendingOperation(op: BagOperation) {
        pendingOperations.remove(op.id)
    }

    /**
     * Returns null when nothing is pending under that id.
     */
    fun getPendingOperation(id: Int): BagOperation? = pendingOperations[id]
}
