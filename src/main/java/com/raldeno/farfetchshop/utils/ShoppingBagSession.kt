/*
 * In-memory set of item ids in which duplicates collapse, and add and remove return whether the
 * set changed.
 */
package com.raldeno.farfetchshop.utils

object ShoppingBagSession {
    private val itemIds = mutableSetOf<Int>()
    fun addItemId(id: Int) = itemIds.add(id)

    fun removeItemId(id: Int) = itemIds.remove(id)

    fun contains(id: Int) = itemIds.contains(id)

    fun clearSession() = itemIds.clear()
}
