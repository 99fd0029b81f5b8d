/*
 * Carries the page, order and merchant identifiers, merchant info and items needed to open return
 * item selection; @Parcelize supplies Parcelable so it can pass between Android components.
 */
package com.raldeno.orderslice.viewmodels

import android.os.Parcelable
import com.raldeno.appservice.address.Address
import com.raldeno.orderslice.models.OrderLiveChatCardInfo
import com.raldeno.pandakit.utils.MerchantInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReturnItemSelectionParameter(
    val page: ReturnItemSelectionPage,
    val orderId: String,
    val merchantOrderId: String,
    val merchantInfo: MerchantInfo,
    val address: Address? = null,
    val items: List<ReturnItemModel>,
    val orderLiveChatCardInfo: OrderLiveChatCardInfo? = null
) : Parcelable
