/*
 * Carries the sizes, bag item id and optional subtitle into the size select dialog, written by
 * toBundle and read back by fromBundle under the same three keys.
 */
package com.raldeno.bagslice.fragments

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import com.raldeno.bagslice.models.BagSizeSelect

/** Arguments of the size select dialog: the sizes to offer for bag item [itemId], under [subtitle]. */
data class BagSizeSelectFragmentArgs(
    val sizes: Array<BagSizeSelect>,
    val itemId: String,
    val subtitle: String? = null,
) : NavArgs {
    fun toBundle(): Bundle = bundleOf(KEY_SIZES to sizes, KEY_ITEM_ID to itemId, KEY_SUBTITLE to subtitle)

    companion object {
        private const val KEY_SIZES = "sizes"
        private const val KEY_ITEM_ID = "itemId"
        private const val KEY_SUBTITLE = "subtitle"

        @JvmStatic
        fun fromBundle(bundle: Bundle): BagSizeSelectFragmentArgs {
            // The class loader is set so the bag's own Parcelable sizes can be unmarshalled.
            bundle.classLoader = BagSizeSelectFragmentArgs::class.java.classLoader
            // Absent sizes give an empty array, while a missing itemId makes requireNotNull throw
            // IllegalArgumentException, and subtitle stays null when absent.
            val sizes = BundleCompat.getParcelableArray(bundle, KEY_SIZES, BagSizeSelect::class.java)
                ?.filterIsInstance<BagSizeSelect>()?.toTypedArray() ?: emptyArray()
            val itemId = requireNotNull(bundle.getString(KEY_ITEM_ID)) { "Required argument \"itemId\" is missing" }
            return BagSizeSelectFragmentArgs(sizes, itemId, bundle.getString(KEY_SUBTITLE))
        }
    }
}
