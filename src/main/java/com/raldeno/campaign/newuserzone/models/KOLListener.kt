/*
 * Click callbacks for KOL lists; only openKOLListPage has a default empty body, so overriding it
 * is optional.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.product.ProductSummary

interface KOLListener {
    fun onViewAllClick()

    fun onProductClick(productId: String?)

    fun onItemClick(name: String?, product: ProductSummary, type: KOLCTAType, position: Int)

    fun openKOLListPage() {}
}
