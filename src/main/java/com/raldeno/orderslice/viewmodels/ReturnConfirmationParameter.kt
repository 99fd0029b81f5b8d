/*
 * Holds a return's identifiers, pickup time and address, delivery details, merchant, products, and
 * optional chat and summary data as a Parcelable, so it can travel through a Bundle.
 */
package com.raldeno.orderslice.viewmodels

import android.os.Parcelable
import com.raldeno.orderslice.models.BoutiqueItemCellModel
import com.raldeno.orderslice.models.OrderLiveChatCardInfo
import com.raldeno.pandakit.utils.MerchantInfo
import kotlinx.parcelize.Parcelize

/**
 * The var fields can change after creation, and equality and copy cover all eleven constructor
 * properties.
 */
@Parcelize
data class ReturnConfirmationParameter(
    val orderId: String,
    val returnId: String,
    var pickupTime: String,
    var deliveryMethodRaw: String?,
    var deliveryComment: String?,
    var isReturnReferenceAvailable: Boolean,
    val pickupAddress: String,
    val merchantInfo: MerchantInfo,
    val products: List<BoutiqueItemCellModel>,
    val orderLiveChatCardInfo: OrderLiveChatCardInfo?,
    val returnSummaryParameter: ReturnSummaryParameter?
) : Parcelable
