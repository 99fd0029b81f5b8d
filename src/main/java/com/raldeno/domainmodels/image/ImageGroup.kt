/*
 * Parcelable group of Image entries with an optional tag, FashionModel and product size; the
 * optional fields default to null and the list to empty.
 */
package com.raldeno.domainmodels.image

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageGroup(
    val tag: String? = null,
    val images: List<Image> = emptyList(),
    val liveModel: FashionModel? = null,
    val productSize: String? = null
) : Parcelable
