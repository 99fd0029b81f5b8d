/*
 * Adds one unit of a product to the bag. The arguments fill a request body, and a BagRepository
 * looked up from the DI factory on each call sends it. The repository's Observable of the
 * resulting BagItem is returned unchanged.
 */
package com.raldeno.domain.usecase.bag

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.bag.BagRepository
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.sdk.models.checkout.BagAddItemRequestDTO
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.JvmOverloads

object AddToBagUseCase {
    /**
     * Java callers get a four-argument overload that omits customAttributes.
     */
    @JvmOverloads
    fun addItemToBag(
            merchantID: Int,
            sizeId: Int,
            scaleId : Int,
            productId: Int,
            customAttributes : String? = null
    ): Observable<BagItem> {
        val body = BagAddItemRequestDTO().apply {
            this.productId = productId
            this.merchantId = merchantID
            // Quantity is fixed at one, so callers cannot choose another amount.
            this.quantity = 1
            this.size = sizeId
            this.scale = scaleId
            // A null customAttributes leaves the DTO field at its default instead of assigning
            // null.
            customAttributes?.let {
                this.customAttributes = it
            }
        }

        val repository = DIFactory.factoryStrategy.getInstanceOf(BagRepository::class.java) as? BagRepository
        DIFactory.checkInstance(repository, BagRepository::class.java)
        return repository!!.addBagItem(addItemRequest = body)
    }
}
