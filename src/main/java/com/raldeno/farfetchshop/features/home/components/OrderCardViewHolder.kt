/*
 * Fills a home screen order tracker card from one OrderTrackerInfo: a title from the order status,
 * a progress bar step, an expected delivery or pre-order label and the first product image. The
 * card views are looked up once in the constructor. bind(position) reads the entry at that index
 * of orderTrackerList and clears the title, progress and delivery label before setting them again.
 * A pre-order item at the first status step goes through setPreOrder instead. A tap reports the
 * order and its index in the list to onOrderClick.
 */
package com.raldeno.farfetchshop.features.home.components

import android.text.Spannable
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.raldeno.branding.images.FFbBlendImageView
import com.raldeno.core.images.ImageLoader
import com.raldeno.data.model.order.OrderTrackerInfo
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.utils.ImageUtils
import com.raldeno.farfetchshop.utils.OrderUtils
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.sdk.models.order.OrderDTO
import com.raldeno.sdk.models.order.OrderItemDTO
import com.raldeno.sdk.models.shipping.ShippingServiceDTO
import com.raldeno.ui.image.ImageProvider

class OrderCardViewHolder(
    view: View,
    private val imageLoader: ImageLoader,
    val onOrderClick: (OrderDTO, Int) -> Unit,
    private val orderTrackerList: List<OrderTrackerInfo>
) : RecyclerView.ViewHolder(view) {

    private val context = view.context
    var productImage: FFbBlendImageView =
        view.findViewById(R.id.home_order_tracker_product_image)
    var cardTitle: TextView =
        view.findViewById(R.id.home_order_tracker_title)
    var expectedDeliveryDateLabel: TextView =
        view.findViewById(R.id.home_order_tracker_estimated_delivery_text)
    var progressBar: ProgressBar =
        view.findViewById(R.id.home_order_tracker_progress_bar)

    fun bind(position: Int): OrderCardViewHolder {
        // With an empty list, or with a null order, the card is left untouched and no click
        // listener is set.
        if (orderTrackerList.isNotEmpty()) {
            val context = itemView.context
            val orderTracker: OrderTrackerInfo = orderTrackerList[position]
            val orderDTO: OrderDTO? = orderTracker.order
            if (orderDTO != null) {
                val shippingService: ShippingServiceDTO? = orderTracker.shippingService
                val clickAndCollect: Boolean = orderTracker.isClickAndCollect
                val isCancelled: Boolean = orderTracker.orderItem.orderStatus == OrderItemDTO.OrderStatus.CANCELLED
                val dateOfSale: String? = orderDTO.createDate
                // Shadows the position argument: from here on position is the visual status step,
                // not the list index.
                val position: Int = orderTracker.orderItem.orderStatus.let {
                    OrderUtils.getVisualOrderStatus(
                        it,
                        clickAndCollect,
                        false
                    ).statusPosition
                }
                // Pre-order handling applies only at step 0. At step 2, for example, a pre-order
                // item gets the normal title and progress.
                val isPreOrderProduct =
                    position == 0 && orderTracker.orderItem != null && orderTracker.orderItem.isPreOrder
                // Cleared because the holder is reused for other orders, and the branch below may
                // not set these views.
                cardTitle.text = null
                progressBar.progress = 0
                expectedDeliveryDateLabel.visibility = View.GONE
                // Title and progress are set only when there is a shipping service and a non-empty
                // sale date. Otherwise these views stay cleared.
                if (!isPreOrderProduct && shippingService != null && !StringUtils.isNullOrEmpty(
                        dateOfSale
                    )
                ) {
                    val labels =
                        OrderUtils.getOrderStatusLabels(clickAndCollect, true)

                    @StringRes
                    val stringRes: Int = if (isCancelled) {
                        R.string.order_detail_order_cancelled_label
                    } else {
                        labels[position]
                    }

                    cardTitle.setText(stringRes)

                    // Final statuses show no expected delivery. The label, hidden above, is shown
                    // here only when there is one.
                    if (!OrderUtils.isFinalStatus(orderTracker.orderItem.orderStatus)) {
                        val expectedDeliveryLabel: Spannable? =
                            OrderUtils.getHomeExpectedDeliveryLabel(
                                shippingService,
                                clickAndCollect,
                                context
                            )
                        if (expectedDeliveryLabel != null) {
                            with(expectedDeliveryDateLabel) {
                                text = expectedDeliveryLabel
                                visibility = View.VISIBLE
                            }
                        }
                    }
                    with(progressBar) {
                        // With four labels and step 1, the bar shows 2 of 4. Progress is the step
                        // plus one, so the bar is not empty at the first step.
                        max = labels.size
                        progress = position + 1
                    }
                }
                if (isPreOrderProduct) setPreOrder(orderTracker, position)
                // Only the first provider is used. If productImages is null or yields no provider,
                // the image view keeps what it had; an empty provider shows the placeholder.
                orderTracker.productImages?.let {
                    val imageProvider: ImageProvider? =
                        ImageUtils.toImageProviderList(it).firstOrNull()

                    if (imageProvider != null) {
                        if (imageProvider.isNotEmpty()) {
                            imageLoader.load(imageProvider)
                                .placeholder(com.raldeno.branding.R.drawable.ffb_product_placeholder)
                                .into(productImage)
                        } else {
                            productImage.setImageResource(com.raldeno.branding.R.drawable.ffb_product_placeholder)
                        }
                    }
                }
                // indexOf gives the first entry equal to this tracker, which matches the bound
                // position unless the list holds equal entries.
                itemView.setOnClickListener { onOrderClick(orderDTO, orderTrackerList.indexOf(orderTracker)) }
            }
        }
        return this
    }

    /**
     * bind calls this only at step 0, so the bar shows 1 of a fixed 4 steps. The label shows the
     * date computed from the pre-order's fulfillment end date.
     */
    fun setPreOrder(orderTrackerInfo: OrderTrackerInfo, statusPosition: Int) {
        cardTitle.setText(R.string.preorder_reviewing_your)

        val preOrderLabel: String = context.getString(
            R.string.preorder_shipped_around,
            OrderUtils.calculateEstimatedDate(
                orderTrackerInfo.orderItem.preOrder.expectedFulfillmentDate.endDate,
                0.0
            )
        )
        with(expectedDeliveryDateLabel) {
            text = preOrderLabel
            visibility = View.VISIBLE
        }

        with(progressBar) {
            max = 4
            progress = statusPosition + 1
        }
    }
}
