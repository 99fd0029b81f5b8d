/*
 * Defines the page-view event for the shipping options step, carrying the checkout step, the order
 * id and pre-serialized strings for shipping options, line items and tags.
 */
package com.raldeno.checkout.trackingv2.events.shipping

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.CheckoutPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * Callers normally omit the view type, which then defaults to the shipping options type and
 * subtype.
 */
class ShippingOptionsPageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    val checkoutStep: OTExtendedContract.CheckoutStep,
    val checkoutOrderId: Int,
    val productShippingOptions: String,
    val lineItems: String,
    val tagList: String,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.ShippingOptions(OTFieldContract.ViewSubType.ShippingOptionsSubType.ShippingOptions),
) : CheckoutPageView()
