package com.raldeno.pandakit.analytics

import com.raldeno.pandakit.analytics.GTVModel.ItemCoordinate

/** A call to action (module title, "more" button...) reported among a module's items at slot [slotIndex]. */
data class CTAImpressionData(val title: String, val slotIndex: Int) {
    val name: String get() = title
}

/** Coordinates of the call-to-action slots among [items] of the module [moduleIndex]. */
fun ctaSlotIndex(items: List<Any?>, moduleIndex: Int): List<ItemCoordinate> =
    items.filterIsInstance<CTAImpressionData>().map { ItemCoordinate(moduleIndex.toString(), it.slotIndex.toString()) }

/**
 * The items one page module showed and which of them were seen (zero-based indices), to be
 * reported once as a [GTVModel]; [dirty] marks news not yet reported.
 */
class ImpressionModel<T>(var moduleIndex: Int) {
    var items: List<T> = emptyList()
        set(value) {
            if (field.isNotEmpty() && field != value) isDynamic = true
            field = value
        }
    val impressedIndices: MutableSet<Int> = sortedSetOf()
    val impressedIndexes: MutableSet<Int> get() = impressedIndices
    var dirty = false
    var isDynamic = false
    var isInteracted = false
    val isTracked: Boolean get() = !dirty
    val isEnabled: Boolean get() = items.isNotEmpty()
    val slotIndices: Int get() = moduleIndex

    /** Coordinates of the seen items, one-based within the module. */
    @get:JvmName("itemCoordinateList")
    val itemCoordinates: List<ItemCoordinate>
        get() = impressedIndices.map { ItemCoordinate(moduleIndex.toString(), (it + 1).toString()) }
    val positions: List<ItemCoordinate> get() = getCtaSlotCoordinates()

    fun getItemCoordinates(): List<ItemCoordinate> = itemCoordinates

    fun getCtaSlotCoordinates(): List<ItemCoordinate> = ctaSlotIndex(items, moduleIndex)

    fun isEmpty(): Boolean = impressedIndices.isEmpty()

    fun replaceItems(list: List<T>) {
        items = list
    }

    fun updateItems(list: List<T>) = replaceItems(list)

    /** Shows [list] all at once: every item counts as seen and is to be reported. */
    @JvmName("showItems")
    fun setItems(list: List<T>) {
        replaceItems(list)
        impressedIndices.addAll(list.indices)
        dirty = list.isNotEmpty()
    }

    fun items(): List<T> = impressedIndices.mapNotNull { items.getOrNull(it) }

    fun ids(): List<ItemCoordinate> = itemCoordinates

    fun extraIds(): List<ItemCoordinate> = getCtaSlotCoordinates()

    fun reset() {
        items = emptyList()
        impressedIndices.clear()
        dirty = false
        isDynamic = false
        isInteracted = false
    }
}
