/*
 * Maps an exclusive-zone cell item to display state for one brand; title simply returns brandName.
 */
package com.raldeno.homeslice.models

import com.raldeno.pandakit.content.models.getDefaultImage

data class ExclusiveBrandUiState(
    val brandName: String,
    val image: String,
    val deepLink: String
) {
    val title: String get() = brandName

    companion object {
        /**
         * A null title or deep link becomes an empty string.
         */
        fun fromZoneCellItem(item: ExclusiveZoneCellItem) =
            ExclusiveBrandUiState(
                brandName = item.title ?: "",
                image = item.media.getDefaultImage(),
                deepLink = item.deepLink ?: ""
            )
    }
}
