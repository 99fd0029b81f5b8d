package com.raldeno.orderslice.viewmodels

import android.os.Parcelable
import com.raldeno.orderslice.models.BoutiqueItemCellModel
import kotlinx.parcelize.Parcelize

/** An order item offered for return, and whether it is picked. */
@Parcelize
data class ReturnItemModel(
    val isSelected: Boolean,
    val item: BoutiqueItemCellModel,
) : Parcelable
