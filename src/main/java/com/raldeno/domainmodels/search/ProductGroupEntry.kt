/*
 * Describes one product in a group: its ids, short description, images and variation properties.
 * The two lists default to empty, and the class is Parcelable.
 */
package com.raldeno.domainmodels.search

import android.os.Parcelable
import com.raldeno.domainmodels.image.Image
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductGroupEntry(
    val productId: Int,
    val merchantId: Int,
    val shortDescription: String,
    val images: List<Image> = emptyList(),
    val variationProperties: List<VariationProperties> = emptyList()
) : Parcelable
