package com.raldeno.data.repositories.bag

import com.raldeno.domainmodels.bag.BagItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BagItemComparator : Comparator<BagItem> {
    /**
     * SimpleDateFormat keeps mutable state, so one comparator instance must not sort from several
     * threads at once.
     */
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())

    // Sorts the items from the newest to the oldest
    override fun compare(first: BagItem, second: BagItem): Int {
        // The arguments are swapped so the order is newest first. Items whose date is missing or
        // cannot be parsed sort after all dated items, and among themselves by descending id.
        val firstDate = parseDate(first.dateCreated)
        val secondDate = parseDate(second.dateCreated)
        return when {
            firstDate != null && secondDate != null -> secondDate.compareTo(firstDate)
            firstDate != null -> -1
            secondDate != null -> 1
            else -> second.id.compareTo(first.id)
        }
    }

    private fun parseDate(date: String?): Date? {
        return try {
            date?.let { format.parse(it) }
        } catch (e: Exception) {
            null
        }
    }
}
