/*
 * Builds the bag and unavailable-items UI models with empty defaults (a new Bag, empty maps, and
 * null for the earlier model and contact data), so callers pass only the parts they have.
 */
package com.raldeno.farfetchshop.features.bag

import com.raldeno.domainmodels.bag.Bag
import com.raldeno.domainmodels.bag.EligiblePromotion
import com.raldeno.domainmodels.contactus.ContactUs
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.features.bag.uimodels.BagUIModel
import com.raldeno.farfetchshop.features.bag.uimodels.BagUnavailableUIModel

fun injectBagViewModel(
    bag: Bag = Bag(),
    promotions: Map<String, List<EligiblePromotion>> = LinkedHashMap(),
    productsById: Map<Int, Product> = mapOf(),
    bagUIModel: BagUIModel? = null,
    contactUs: ContactUs? = null
) =
    BagUIModel(bag, promotions, productsById, bagUIModel, contactUs)

fun injectBagUnavailableViewModel(
    bag: Bag = Bag(),
    productSummariesById: Map<Int, ProductSummary> = mapOf(),
    bagViewModel: BagUnavailableUIModel? = null
) =
    BagUnavailableUIModel(bag, productSummariesById, bagViewModel)
