/*
 * Defines the page-view event for the confirmation web view, with no extra fields beyond the
 * navigation data that CheckoutPageView declares.
 */
package com.raldeno.checkout.trackingv2.events.webview

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.CheckoutPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * Unlike the shipping view, this view's previous view id may be null, and its view type defaults
 * to the external-payment subtype of payment.
 */
class ConfirmationWebViewPageView(
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val previousUniqueViewId: String?,
    override val uniqueViewId: String,
    override val parentId: String,
    override val viewType: OTFieldContract.ViewType = OTFieldContract.ViewType.Payment(OTFieldContract.ViewSubType.PaymentSubType.PaymentExternalPayment),
) : CheckoutPageView()
