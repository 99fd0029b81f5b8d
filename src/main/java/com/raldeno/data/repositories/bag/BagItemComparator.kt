package com.raldeno.data.repositories.bag

import com.raldeno.domainmodels.bag.BagItem
import java.text.SimpleDateFormat
import java.util.Locale

class BagItemComparator : Comparator<BagItem> {
    /**
     * SimpleDateFormat keeps mutable state, so one comparator instance must not sort from several
     * threads at once.
     */
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())

    // Sorts the items from the newest to the oldest
    override fun compare(first: BagItem, second: BagItem): Int {
        // The arguments are swapped so the order is newest first. If a date is missing or cannot
        // be parsed, ids are compared in descending order instead.
        return try {
            val firstDate = format.parse(second.dateCreated)
            if (firstDate != null) {
                firstDate.compareTo(format.parse(first.dateCreated))
            } else {
                second.id.compareTo(first.id)
            }
        } catch (e: Exception) {
            second.id.compareTo(first.id)
        }
    }
}
