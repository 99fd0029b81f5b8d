/*
 * Treats a product as on sale only when its discount rate is above zero.
 */
package com.raldeno.domain.usecase.product

import com.raldeno.domainmodels.product.ProductPrice

class IsProductOnSaleUseCase {
    operator fun invoke(productPrice: ProductPrice): Boolean {
        return productPrice.discountRate > 0.0
    }
}
