/*
 * Parcelable holder for a chosen size, its index and a selection result code, all mutable.
 */
package com.raldeno.farfetchshop.features.product.uimodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NotifyMeSizeSelectedUIModel(
    var size: String, var sizeIndex : Int, var resultSelectSize : Int
) : Parcelable
