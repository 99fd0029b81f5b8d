/*
 * Presenter for the Klarna Pay Now screen that adds nothing to the shared details presenter; it
 * only fixes the callback type and a generic tracking dispatcher over TrackingModel.
 */
package com.raldeno.checkout.ui.payments.webview.klarnapaynow

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.payments.DetailsPaymentPresenter
import com.raldeno.core.tracking_v2.TrackingModel

@StabilityInferred(parameters = 0)
class KlarnaPayNowPresenter : DetailsPaymentPresenter<BaseCheckoutCallback, BaseTrackingCheckoutDispatcher<TrackingModel>>()
