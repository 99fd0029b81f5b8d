/*
 * Pairs a product's cell model with an optional return reason and attachments, made Parcelable by
 * @Parcelize so it can be passed in Android bundles.
 */
package com.raldeno.orderslice.viewmodels

import android.os.Parcelable
import com.raldeno.orderslice.models.BoutiqueItemCellModel
import com.raldeno.orderslice.ui.ReturnReason
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReturnProductItem(
    val returnReason: ReturnReason?,
    val attachments: List<String>?,
    val boutiqueItemCellModel: BoutiqueItemCellModel
) : Parcelable
