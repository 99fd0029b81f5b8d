/*
 * Builds the styled node list for an order-status timeline. createTimeline picks the delivery or
 * click-and-collect steps and adds return steps when the given status falls in the return range.
 * It then styles each node by comparing its order() with the given status. The style helpers
 * change the nodes in place, starting from the constructor defaults.
 */
package com.raldeno.orderslice.models

import android.graphics.drawable.Drawable
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.orderslice.R

/**
 * The defaults give foreground text, fill1 lines on both sides and the highlight icon. Nodes with
 * a lower order() than the current status keep all of these except the left line of REVIEWING.
 */
data class MerchantOrderStatusModel(
    val status: MerchantOrderStatus,
    var descTextColor: Int = appConfig.context.resources.getColor(
        R.color.ff_foreground, null
    ),
    var leftLineResource: Int? = R.color.fill1,
    var rightLineResource: Int? = R.color.fill1,
    var statusIcon: Drawable? = drawable(R.drawable.ic_tracking_highlight)
) {
    companion object {
        private val commonColor = colorInt(R.color.fill3)

        private val dashLine = R.drawable.line_dash

        fun createTimeline(
            status: MerchantOrderStatus,
            isClickAndCollect: Boolean
        ): MutableList<MerchantOrderStatusModel>? {
            val modeList = mutableListOf<MerchantOrderStatusModel>()
            // Any status whose order() falls outside the REVIEWING to RETURN_CANCELLED range
            // returns null instead of a list.
            if (status.order() > MerchantOrderStatus.RETURN_CANCELLED.order() ||
                status.order() < MerchantOrderStatus.REVIEWING.order()
            ) {
                return null
            }

            modeList.add(MerchantOrderStatusModel(MerchantOrderStatus.REVIEWING))
            modeList.add(MerchantOrderStatusModel(MerchantOrderStatus.PREPARING_ORDER))
            when (isClickAndCollect) {
                true -> {
                    modeList.add(MerchantOrderStatusModel(MerchantOrderStatus.SHIPPED_TO_PARTNER))
                    modeList.add(MerchantOrderStatusModel(MerchantOrderStatus.READY_TO_COLLECT))
                    modeList.add(MerchantOrderStatusModel(MerchantOrderStatus.ORDER_COLLECTED))
                }
                false -> {
                    modeList.add(MerchantOrderStatusModel(MerchantOrderStatus.SHIPPED))
                    modeList.add(MerchantOrderStatusModel(MerchantOrderStatus.DELIVERED))
                }
            }
            // return
            if (MerchantOrderStatus.RETURN_REQUEST.order() <= status.order()
                && MerchantOrderStatus.REFUNDED.order() >= status.order()
            ) {
                // A status whose order() falls from RETURN_REQUEST to REFUNDED appends all four
                // return steps, so a delivery order gets six nodes.
                modeList.add(MerchantOrderStatusModel(MerchantOrderStatus.RETURN_REQUEST))
                modeList.add(MerchantOrderStatusModel(MerchantOrderStatus.RETURN_RETURNING))
                modeList.add(MerchantOrderStatusModel(MerchantOrderStatus.RETURNED))
                modeList.add(MerchantOrderStatusModel(MerchantOrderStatus.REFUNDED))
            } else if (status.order() == MerchantOrderStatus.RETURN_REFUSED.order() ||
                status.order() == MerchantOrderStatus.RETURN_CANCELLED.order()
            ) {
                // A refused or cancelled return shows only the request and the given status
                // itself, so a click-and-collect order ends with seven nodes.
                modeList.add(MerchantOrderStatusModel(MerchantOrderStatus.RETURN_REQUEST))
                modeList.add(MerchantOrderStatusModel(status))
            }

            // apply style
            modeList.forEach {
                when {
                    // Each node is classed only by order() against the given status: lower is
                    // past, equal is current and higher is future.
                    it.status.order() < status.order() -> {
                        applyPastNodeStyle(it)
                    }
                    it.status.order() == status.order() -> {
                        // isFinal is true only for the last node, whose right connector is then
                        // removed. indexOf returns the first element that is equal to it.
                        currentNode(it, modeList.indexOf(it) == modeList.size - 1)
                    }
                    else -> {
                        futureNode(it, modeList.indexOf(it) == modeList.size - 1)
                    }
                }
            }
            return modeList
        }

        fun currentNode(it: MerchantOrderStatusModel, isFinal: Boolean = false) {
            it.statusIcon = it.status.icon()
            it.rightLineResource = dashLine
            // REVIEWING opens every list, so it never draws a left connector.
            if (it.status == MerchantOrderStatus.REVIEWING) {
                it.leftLineResource = null
            }
            if (isFinal) {
                it.rightLineResource = null
            }
        }

        fun futureNode(it: MerchantOrderStatusModel, isFinal: Boolean = false) {
            // Future nodes get the fill3 text color and dashed lines on both sides.
            it.descTextColor = commonColor
            it.leftLineResource = dashLine
            it.rightLineResource = dashLine
            it.statusIcon = drawable(R.drawable.ic_order_status)
            if (isFinal) {
                it.rightLineResource = null
            }
        }

        fun applyPastNodeStyle(it: MerchantOrderStatusModel) {
            it.statusIcon = drawable(R.drawable.ic_tracking_highlight)
            if (it.status == MerchantOrderStatus.REVIEWING) {
                it.leftLineResource = null
            }
        }
    }
}
