/*
 * Pairs a list of size attributes with a selected size, and @Parcelize generates the Parcelable
 * code, so VariantSizeAttr must be parcelable too.
 */
package com.raldeno.domainmodels.notifications

import android.os.Parcelable
import com.raldeno.domainmodels.product.VariantSizeAttr
import kotlinx.parcelize.Parcelize

@Parcelize
data class NotifyMeSizesData(
    val variantSizesAttr: List<VariantSizeAttr>,
    val selectedSize: Int
) : Parcelable
