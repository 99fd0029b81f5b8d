package com.raldeno.farfetchshop.features.bag.comparators

import com.raldeno.sdk.models.checkout.BagItemDTO
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Date
import java.util.Locale

class BagItemComparator : Comparator<BagItemDTO> {

    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())

    // Newest items first; falls back to descending id when dates can't be compared
    override fun compare(first: BagItemDTO, second: BagItemDTO): Int {
        // Items whose date is missing or can't be parsed sort after all dated items, and among
        // themselves by descending id.
        val secondDate = parseDate(second.dateCreated)
        val firstDate = parseDate(first.dateCreated)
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
