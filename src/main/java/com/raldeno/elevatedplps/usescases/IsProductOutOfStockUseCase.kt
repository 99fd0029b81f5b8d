/*
 * Treats a product as out of stock when it is tagged OUT_OF_STOCK or when its quantity is zero or
 * below.
 */
package com.raldeno.elevatedplps.usescases

import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.elevatedplps.ui.models.PLPProductSummary

class IsProductOutOfStockUseCase {

    operator fun invoke(productSummary: PLPProductSummary) =
        productSummary.tag == ProductSummary.Tag.OUT_OF_STOCK || productSummary.quantity <= 0
    
}
