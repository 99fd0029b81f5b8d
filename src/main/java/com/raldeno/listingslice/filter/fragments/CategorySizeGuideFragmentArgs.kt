/*
 * Carries the size guide fragment's category list. It reads the list from a Bundle or a
 * SavedStateHandle and writes it back to a Bundle under the same "categories" key. Both readers
 * throw IllegalArgumentException when the key is missing or maps to null.
 */
package com.raldeno.listingslice.filter.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.raldeno.listingslice.filter.models.CategoryInfo

internal data class CategorySizeGuideFragmentArgs(
    val categories: Array<CategoryInfo>,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategorySizeGuideFragmentArgs {
            // Sets the class loader before reading, so that CategoryInfo parcelables can be
            // unmarshalled from the bundle.
            bundle.classLoader = CategorySizeGuideFragmentArgs::class.java.classLoader
            val categoriesArray = if (bundle.containsKey("categories")) {
                // Every element is cast to CategoryInfo, so any other Parcelable in the array
                // throws ClassCastException.
                bundle.getParcelableArray("categories")?.map { it as CategoryInfo }?.toTypedArray() ?: throw IllegalArgumentException("Argument \"categories\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"categories\" is missing and does not have an android:defaultValue")
            }
            return CategorySizeGuideFragmentArgs(categoriesArray)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CategorySizeGuideFragmentArgs {
            val categoriesArray: Array<CategoryInfo>?
            if (savedStateHandle.contains("categories")) {
                // The elements are cast in the same way as in fromBundle.
                val categoriesParcelable = savedStateHandle.get<Array<Parcelable>>("categories")?.map { it as CategoryInfo }?.toTypedArray()
                if (categoriesParcelable == null) {
                    throw IllegalArgumentException("Argument \"categories\" is marked as non-null but was passed a null value")
                }
                categoriesArray = categoriesParcelable
            } else {
                throw IllegalArgumentException("Required argument \"categories\" is missing and does not have an android:defaultValue")
            }
            return CategorySizeGuideFragmentArgs(categoriesArray)
        }
    }

    fun toBundle(): Bundle {
        val result = Bundle()

        // Written as a parcelable array, the same form both readers expect.
        result.putParcelableArray("categories", categories)

        return result
    }
}
