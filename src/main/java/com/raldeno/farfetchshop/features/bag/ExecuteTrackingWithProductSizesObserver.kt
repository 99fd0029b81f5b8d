package com.raldeno.farfetchshop.features.bag

import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductSizeModel

/**
 * Hands the bag item's product sizes, from its merchant, to [function]; null when the product
 * could not be loaded.
 */
class ExecuteTrackingWithProductSizesObserver(
    private val bagPresenter: BagPresenter,
    private val bagItem: BagItem,
    private val function: (ArrayList<ProductSizeModel>?) -> Unit,
) : SingleResultConsumer<Product?, Throwable?>() {
    override fun onResult(value: Product?, error: Throwable?) {
        function(value?.let { ArrayList(bagPresenter.getProductSizes(it, bagItem.merchantId).second) })
    }
}
