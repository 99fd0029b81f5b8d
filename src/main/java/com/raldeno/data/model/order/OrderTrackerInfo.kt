/*
 * A mutable holder for one tracked order, keyed by a merchant id fixed at construction. Callers
 * fill in the order, its shipping service, a click-and-collect flag, product images and an order
 * item after creating it.
 */
package com.raldeno.data.model.order

import com.raldeno.common.annotations.MigrationLevel
import com.raldeno.common.annotations.PendingMigration
import com.raldeno.domainmodels.image.ImageGroup
import com.raldeno.mappers.image.asImageGroupEntity
import com.raldeno.sdk.models.common.ImageDTO
import com.raldeno.sdk.models.order.OrderDTO
import com.raldeno.sdk.models.order.OrderItemDTO
import com.raldeno.sdk.models.shipping.ShippingServiceDTO

@PendingMigration(
    complexity = MigrationLevel.HIGH,
    message =
        "This is a domain model that must be moved to the domain module." +
        "We must to extract the domain logic from the OrdersRepository and put it" +
        "into a UseCase. The methods to migrate are:" +
        " - processOrderInfo" +
        " - refreshOrder" +
        " - updateOrderInfo" +
        " - loadActiveOrders"
)
class OrderTrackerInfo(val merchantId: Int) {

    var order: OrderDTO? = null

    var shippingService: ShippingServiceDTO? = null

    var isClickAndCollect: Boolean = false

    /**
     * Only setProductImages writes this, converting image DTOs into an image group, so outside
     * code can read it but not assign it directly.
     */
    var productImages: ImageGroup? = null
        private set

    fun setProductImages(images: List<ImageDTO>) {
        productImages = images.asImageGroupEntity()
    }

    /**
     * Starts as an empty item rather than null, so readers need no null check before a real item
     * replaces it.
     */
    var orderItem: OrderItemDTO = OrderItemDTO()
}
