package com.raldeno.domainmodels.bag

import android.util.SparseArray
import com.raldeno.domainmodels.contactus.ContactUs
import com.raldeno.domainmodels.merchant.Merchant
import com.raldeno.domainmodels.product.Product

/**
 * The bag joined with what its screen needs: products by id, promotions by evaluation item id,
 * contacts, and the items split into merchant groups (available) and a flat unavailable list.
 */
class BagUI(
    val promotions: Map<String, List<EligiblePromotion>> = emptyMap(),
    val productsById: Map<Int, Product> = emptyMap(),
    val contactUs: ContactUs? = null,
    val bag: Bag? = null,
    val existingModel: BagUI? = null
) {
    val availableGroups: MutableList<BagGroupUI> = mutableListOf()
    val unavailableItems: MutableList<BagItemUIModel> = mutableListOf()
    val merchants: SparseArray<Merchant> = SparseArray()
    var isLoading: Boolean = true
}
