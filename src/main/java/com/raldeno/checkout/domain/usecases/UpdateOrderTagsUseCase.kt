/*
 * Turns each order tag into one string and sends the list, with the order id, to the checkout
 * repository, returning the repository's Completable.
 */
package com.raldeno.checkout.domain.usecases

import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.domain.domainmodels.order.OrderTag
import io.reactivex.rxjava3.core.Completable

class UpdateOrderTagsUseCase(
    private val checkoutRepository: CheckoutRepository = CheckoutRepository.getInstance()
) {

    operator fun invoke(
        orderId: Int,
        orderTagList: List<OrderTag> = emptyList()
    ): Completable {

        return checkoutRepository.setTagsForOrder(orderId,
            orderTagList.map { orderTag ->
                var name = orderTag.name
                // A tag with a value becomes name, separator and value joined, so name "gift",
                // separator ":" and value "yes" give "gift:yes"; with a null value only the name
                // is sent.
                if (orderTag.value != null) {
                    name = name + orderTag.separator + orderTag.value
                }
                name
            }
        )
    }
}
