package com.raldeno.farfetchshop.features.bag

import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductSizeModel
import io.reactivex.rxjava3.functions.Consumer

internal class ProductSizesConsumer(
    private val presenter: BagPresenter,
    private val bagItem: BagItem,
    private val sizesCallback: (sizes: List<ProductSizeModel>) -> Unit
) : Consumer<Product> {

    override fun accept(t: Product) {
        val merchantId = bagItem.merchantId
        // Only the second element of the pair for this item's merchant reaches the callback; the
        // first is dropped.
        val productSizes = presenter.getProductSizes(t, merchantId).second
        sizesCallback.invoke(productSizes)
    }
}
