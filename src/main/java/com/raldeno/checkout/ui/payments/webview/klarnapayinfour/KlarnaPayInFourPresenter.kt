/*
 * Reuses the generic details payment presenter with the base checkout callback and a dispatcher
 * over TrackingModel, adding no behavior of its own.
 */
package com.raldeno.checkout.ui.payments.webview.klarnapayinfour

import androidx.compose.runtime.internal.StabilityInferred

import com.raldeno.checkout.trackingv2.dispatcher.BaseTrackingCheckoutDispatcher
import com.raldeno.checkout.ui.base.BaseCheckoutCallback
import com.raldeno.checkout.ui.payments.DetailsPaymentPresenter
import com.raldeno.core.tracking_v2.TrackingModel

@StabilityInferred(parameters = 0)
class KlarnaPayInFourPresenter : DetailsPaymentPresenter<BaseCheckoutCallback, BaseTrackingCheckoutDispatcher<TrackingModel>>()
