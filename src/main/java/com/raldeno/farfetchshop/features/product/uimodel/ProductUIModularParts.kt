/*
 * Models product page modules as subclasses that each carry a callback, plus a mutable data slot
 * per instance. Most modules just run the callback they were given. EddModule, MerchantInfo and
 * FittingModule instead override function to cast data to their type at call time and pass it to
 * update, so data should be set before function is invoked.
 */
package com.raldeno.farfetchshop.features.product.uimodel

import com.raldeno.domain.models.edd.EstimatedDeliveryDates
import com.raldeno.domainmodels.image.Measurement
import com.raldeno.domainmodels.merchant.Merchant

sealed class ProductUIModularParts(
    function: () -> Unit,
    val shouldReloadUI: Boolean = true
) {
    /** The last value the module's request emitted, for the parts that show it. */
    var data: Any? = null
    /**
     * Open so the typed modules can replace it; their overrides read data on every call rather
     * than capturing it at construction.
     */
    open val function: () -> Unit = function

    class ProductTopInfoModule(function: () -> Unit) : ProductUIModularParts(function)
    class HeroShoppableModule(function: () -> Unit) : ProductUIModularParts(function)
    class ProductImagesModule(function: () -> Unit) : ProductUIModularParts(function)
    class ProductLabelsModule(function: () -> Unit) : ProductUIModularParts(function)
    class AvailabilityInfoModule(function: () -> Unit) : ProductUIModularParts(function)
    class ViewTheLookModule(function: () -> Unit) : ProductUIModularParts(function)
    class SizePickerModule(function: () -> Unit) : ProductUIModularParts(function)
    class SummaryModule(function: () -> Unit) : ProductUIModularParts(function)
    class CompositionAndCareModule(function: () -> Unit) : ProductUIModularParts(function)
    class ShippingAndReturnsModule(function: () -> Unit) : ProductUIModularParts(function)
    class RecommendationsModule(function: () -> Unit) : ProductUIModularParts(function)
    class SizeAndFitModule(function: () -> Unit) : ProductUIModularParts(function)
    class PromotionsModule(function: () -> Unit) : ProductUIModularParts(function)
    /**
     * The only module that passes false for shouldReloadUI.
     */
    class PDPCalloutModule(function: () -> Unit) : ProductUIModularParts(function, false)
    class EddModule(update: (EstimatedDeliveryDates?) -> Unit) : ProductUIModularParts({}) {
        // as? yields null when data is unset or of another type, so update(null) is called rather
        // than throwing.
        override val function: () -> Unit = { update(data as? EstimatedDeliveryDates) }
    }
    class LoadingStateModule(function: () -> Unit) : ProductUIModularParts(function)
    class LongDescriptionInfo(function: () -> Unit) : ProductUIModularParts(function)
    class PriceAndTaxesInfo(function: () -> Unit) : ProductUIModularParts(function)
    class FinalSaleModule(function: () -> Unit) : ProductUIModularParts(function)
    class PreOrdersModule(function: () -> Unit) : ProductUIModularParts(function)
    class MerchantInfo(update: (Merchant?) -> Unit) : ProductUIModularParts({}) {
        override val function: () -> Unit = { update(data as? Merchant) }
    }
    class BannerMessageModule(function: () -> Unit) : ProductUIModularParts(function)
    class ContactInfoModule(function: () -> Unit) : ProductUIModularParts(function)
    class SellerDetailsModule(function: () -> Unit) : ProductUIModularParts(function)
    class FittingModule(update: (List<Measurement>?) -> Unit) : ProductUIModularParts({}) {
        // Generic types are erased, so as? checks only that data is a List, not that its elements
        // are Measurement.
        @Suppress("UNCHECKED_CAST")
        override val function: () -> Unit = { update(data as? List<Measurement>) }
    }
}
