/*
 * Carries an order's two ids, an optional address, merchant info, an optional chat card and the
 * products to return as one Parcelable, so each property type must itself be parcelable.
 */
package com.raldeno.orderslice.viewmodels

import android.os.Parcelable
import com.raldeno.appservice.address.Address
import com.raldeno.orderslice.models.OrderLiveChatCardInfo
import com.raldeno.pandakit.utils.MerchantInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReturnSummaryParameter(
    val orderId: String,
    val merchantOrderId: String,
    val address: Address?,
    val merchantInfo: MerchantInfo,
    val productItems: List<ReturnProductItem>,
    val orderLiveChatCardInfo: OrderLiveChatCardInfo?
) : Parcelable
