package com.raldeno.farfetchshop.features.bag.comparators

import com.raldeno.sdk.models.checkout.BagItemDTO
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Locale

class BagItemComparator : Comparator<BagItemDTO> {

    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())

    // Newest items first; falls back to descending id when dates can't be compared
    override fun compare(first: BagItemDTO, second: BagItemDTO): Int {
        // A parse failure on either date throws and falls to the id order in the catch. A null
        // parse result reaches the same id order through the elvis.
        return try {
            (format.parse(second.dateCreated)?.compareTo(format.parse(first.dateCreated)))
                ?: second.id.compareTo(first.id)
        } catch (e: Exception) {
            second.id.compareTo(first.id)
        }
    }

}
